package SolbeRo;

/**
 * Context of an evaluation: gives the converter to the text form VARCHAR values compare in.
 */
class EvalContext {

  private final ValueConverter values = new ValueConverter();

  /**
   * The flag goes unused (all callers pass false): the text form does not depend on it.
   */
  public Converter getConverter(boolean flag) {
    return value -> values.asString(value, null);
  }

  /**
   * Turns a value into the form it is compared in.
   */
  interface Converter {
    Object convert(Object value);
  }
}

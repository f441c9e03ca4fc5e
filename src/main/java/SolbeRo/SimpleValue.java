/*
 * Holds one changeable value behind the SqlValue interface. Emptiness is judged by the value's
 * text, and comparison uses numeric or text order depending on the types of both operands.
 */
package SolbeRo;

/**
 * A single value; null and empty text are empty.
 */
class SimpleValue implements SqlValue {

  private Object value;

  public SimpleValue(Object value) {
    this.value = value;
  }

  @Override
  public Object getValue() {
    return value;
  }

  @Override
  public void setValue(Object value) {
    this.value = value;
  }

  @Override
  public boolean isEmpty() {
    return value == null || value.toString().isEmpty();
  }

  /**
   * Two numbers compare as numbers, anything else as text.
   */
  @Override
  public int compareWith(SqlValue with, EvalContext context) {
    Object other = with.getValue();
    if (value instanceof Number && other instanceof Number) {
      // Both values are widened to double, so Integer 2 and Double 2.0 compare as equal and give
      // 0.
      return Double.compare(((Number) value).doubleValue(), ((Number) other).doubleValue());
    }
    // Null becomes the text "null" here, and a number against text compares as text, so 10 against
    // "9" is negative because '1' sorts before '9'.
    return String.valueOf(value).compareTo(String.valueOf(other));
  }

  @Override
  public int getKind() {
    return ValueKinds.value.kind.getId();
  }

  @Override
  public int getOrder() {
    return 0;
  }
}

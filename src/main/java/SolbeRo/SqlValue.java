package SolbeRo;

/**
 * A value taking part in SQL evaluation.
 */
interface SqlValue {

  Object getValue();

  void setValue(Object value);

  /**
   * Empty values sort before all others.
   */
  boolean isEmpty();

  /**
   * Negative, zero or positive as this value sorts before, with or after the other.
   */
  int compareWith(SqlValue with, EvalContext context);

  /**
   * The id of the value's {@link ValueKinds} kind.
   */
  int getKind();

  int getOrder();
}

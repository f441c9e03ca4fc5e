package SolbeRo;

/**
 * The kind of a table constraint.
 */
public enum ConstraintType {
  FOREIGN_KEY
}

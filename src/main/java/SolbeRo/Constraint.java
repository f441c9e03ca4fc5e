/*
 * A table constraint node of a kind, whose only kind is FOREIGN_KEY, over a list of named columns;
 * both are fixed once built.
 */
package SolbeRo;

/**
 * A table constraint over some columns.
 */
public class Constraint extends SqlNodeBase {

  private final ConstraintType type;
  private final NodeList<ColumnName> columns;

  public Constraint(ConstraintType type, NodeList<ColumnName> columns) {
    this.type = type;
    this.columns = columns;
  }

  public ConstraintType getType() {
    return type;
  }

  public NodeList<ColumnName> getColumns() {
    return columns;
  }
}

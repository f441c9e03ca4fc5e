package SolbeRo;

/**
 * A column named in a query. Once resolved it carries the table column it names.
 */
public class ColumnNode extends ExpressionNode {

  private String name;
  private ColumnInfo column;

  public ColumnNode(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  /**
   * The table column, or null before the node is resolved.
   */
  public ColumnInfo getColumn() {
    return column;
  }

  /**
   * Takes the name and type of the table column this node names.
   */
  public void resolve(ColumnInfo column) {
    this.name = column.getName();
    this.column = column;
  }

  /**
   * The name the column has in a result: its alias, else its name.
   */
  public String getLabel() {
    return getAlias() == null ? getName() : getAlias();
  }

  @Override
  public String toString() {
    return withAlias(name);
  }
}

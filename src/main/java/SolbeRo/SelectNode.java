package SolbeRo;

/**
 * The select part of a query: the columns and the table they are read from.
 */
public class SelectNode extends SqlNodeBase {

  private NodeList<ColumnNode> columns;
  private SqlNodeBase from;

  public SelectNode(NodeList<ColumnNode> columns, SqlNodeBase from) {
    this.columns = columns;
    this.from = from;
  }

  public NodeList<ColumnNode> getColumns() {
    return columns;
  }

  public void setColumns(NodeList<ColumnNode> columns) {
    this.columns = columns;
  }

  /**
   * The FROM node, or null when the select reads no table.
   */
  public SqlNodeBase getFrom() {
    return from;
  }

  @SuppressWarnings("unchecked")
  @Override
  public Object clone() {
    SelectNode copy = (SelectNode) super.clone();
    copy.columns = (NodeList<ColumnNode>) columns.clone();
    copy.from = from == null ? null : (SqlNodeBase) from.clone();
    return copy;
  }

  @Override
  public String toString() {
    return "SELECT " + columns + (from == null ? "" : " FROM " + from);
  }
}

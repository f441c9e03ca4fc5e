package SolbeRo;

/**
 * What a conversion needs: the columns of the resolved query, the columns sent to the database
 * in their place, the types of the resolved columns (null when unknown) and the columns fetched.
 */
class ConversionRequest {

  private final NodeList<ColumnNode> columns;
  private final NodeList<ColumnNode> sentColumns;
  private final ColumnInfo[] types;
  private final ColumnInfo[] fetchedColumns;

  ConversionRequest(NodeList<ColumnNode> columns, NodeList<ColumnNode> sentColumns, ColumnInfo[] types, ColumnInfo[] fetchedColumns) {
    this.columns = columns;
    this.sentColumns = sentColumns;
    this.types = types;
    this.fetchedColumns = fetchedColumns;
  }

  NodeList<ColumnNode> getColumns() {
    return columns;
  }

  NodeList<ColumnNode> getSentColumns() {
    return sentColumns;
  }

  ColumnInfo[] getTypes() {
    return types;
  }

  ColumnInfo[] getFetchedColumns() {
    return fetchedColumns;
  }
}

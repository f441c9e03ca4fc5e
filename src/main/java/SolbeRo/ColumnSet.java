package SolbeRo;

/**
 * The columns of a table or result, found by name.
 */
class ColumnSet {

  private final ColumnInfo[] columns;

  ColumnSet(ColumnInfo[] columns) {
    this.columns = columns;
  }

  ColumnInfo get(int index) {
    return columns[index];
  }

  /**
   * The index of the column with the name, without case, and with the data type when one is
   * given; -1 when there is none.
   */
  int findColumn(String name, String dataType) {
    for (int i = 0; i < columns.length; i++) {
      if (StringUtil.equalsIgnoreCase(columns[i].getName(), name)
        && (dataType == null || StringUtil.equalsIgnoreCase(columns[i].getDataType(), dataType))) {
        return i;
      }
    }
    return -1;
  }
}

package SolbeRo;

/**
 * Rows a statement gives, read one at a time.
 */
public interface Cursor {

  /**
   * Moves to the next row; false when there is none.
   */
  boolean next() throws Exception;

  ColumnInfo[] getColumns();

  /**
   * The value of the column in the current row, as the Java type of the SQL type.
   */
  Object getValue(int column, int sqlType) throws Exception;
}

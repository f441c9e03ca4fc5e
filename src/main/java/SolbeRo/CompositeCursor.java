package SolbeRo;

/**
 * The cursor of a composite statement: reads through to the cursor of its current sub-statement.
 */
public class CompositeCursor implements Cursor {

  private final CompositeStatement statement;
  private final Cursor cursor;

  public CompositeCursor(CompositeStatement statement, Cursor cursor) {
    this.statement = statement;
    this.cursor = cursor;
  }

  @Override
  public boolean next() throws Exception {
    return cursor.next();
  }

  @Override
  public ColumnInfo[] getColumns() {
    return cursor.getColumns();
  }

  @Override
  public Object getValue(int column, int sqlType) throws Exception {
    return cursor.getValue(column, sqlType);
  }
}

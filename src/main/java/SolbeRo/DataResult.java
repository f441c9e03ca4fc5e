package SolbeRo;

import java.util.List;

/**
 * The rows of a query, read through as a cursor that starts before the first row.
 */
public class DataResult extends RowSource implements Cursor {

  private static final TypeMapper typeMapper = new DefaultTypeMapper();

  private int position = -1;

  public DataResult(ColumnInfo[] columns, List<Row> rows) {
    super(columns, rows);
  }

  @Override
  public boolean next() {
    return ++position < getRows().size();
  }

  @Override
  public Object getValue(int column, int sqlType) {
    return typeMapper.convert(getRows().get(position).get(getColumns()[column].getName()), sqlType);
  }
}

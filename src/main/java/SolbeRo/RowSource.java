package SolbeRo;

import java.util.List;

/**
 * Rows under columns: each row holds its values by column name, and the columns give their order.
 */
public class RowSource
{
    private final ColumnInfo[] columns;
    private final List<Row> rows;

    public RowSource(ColumnInfo[] columns, List<Row> rows)
    {
        this.columns = columns;
        this.rows = rows;
    }

    public ColumnInfo[] getColumns()
    {
        return columns;
    }

    public List<Row> getRows()
    {
        return rows;
    }
}

package SolbeRo;

import java.util.List;

/**
 * Rows held in a list, together with the object they were read from.
 */
public class ListRowSource extends RowSource
{
    private final Object owner;

    @SuppressWarnings("unchecked")
    public ListRowSource(Object owner, List rows, ColumnInfo[] columns)
    {
        super(columns, rows);
        this.owner = owner;
    }

    public Object getOwner()
    {
        return owner;
    }
}

package SolbeRo;

/**
 * A table whose rows are computed when they are read.
 */
abstract class VirtualTable
{
    protected final Object owner;
    protected final ColumnInfo[] columns;

    protected VirtualTable(Object owner, ColumnInfo[] columns)
    {
        this.owner = owner;
        this.columns = columns;
    }

    public abstract RowSource getRows() throws Exception;
}

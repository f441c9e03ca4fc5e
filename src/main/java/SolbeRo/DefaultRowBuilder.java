package SolbeRo;

/**
 * Builds rows one after another: build() hands out the row and starts an empty one.
 */
public class DefaultRowBuilder implements RowBuilder
{
    private Row row = Rows.create();

    public RowBuilder set(String column, Object value)
    {
        row.set(column, value);
        return this;
    }

    public Row build()
    {
        Row built = row;
        row = Rows.create();
        return built;
    }
}

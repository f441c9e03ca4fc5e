package SolbeRo;

/**
 * Sets the values of a row by column name, then hands the row out.
 */
public interface RowBuilder
{
    RowBuilder set(String column, Object value);

    Row build();
}

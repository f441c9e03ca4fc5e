package SolbeRo;

/**
 * Converts the argument values of SQL functions.
 */
public class ValueConverter
{
    public String asString(Object value, String fallback)
    {
        return value == null ? fallback : value.toString();
    }
}

package SolbeRo;

/**
 * Describes exceptions for logs.
 */
public class Exceptions
{
    /**
     * The exception's class name and message.
     */
    public static String describe(Exception e)
    {
        return e.getClass().getSimpleName() + ": " + e.getMessage();
    }
}

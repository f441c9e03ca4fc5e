package SolbeRo;

/**
 * Builds the exceptions of driver parts.
 */
public class ErrorFactory
{
    public static DriverException create(String source, String message, Object[] args)
    {
        return Messages.error(source, message, args);
    }
}

package SolbeRo;

/**
 * Builds the exceptions of SQL functions.
 */
public class FunctionErrors
{
    public static FunctionException create(String name, String message, Object[] args)
    {
        return new FunctionException(name, Messages.format(message, args));
    }
}

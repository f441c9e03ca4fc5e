package SolbeRo;

/**
 * An error raised by a SQL function; the name is the function's.
 */
public class FunctionException extends DriverException
{
    public FunctionException(String name, String message)
    {
        super(name, message);
    }
}

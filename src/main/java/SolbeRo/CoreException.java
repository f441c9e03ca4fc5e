package SolbeRo;

/**
 * An error raised by the core encoders and writers.
 */
public class CoreException extends Exception
{
    public CoreException(String message)
    {
        super(message);
    }
}

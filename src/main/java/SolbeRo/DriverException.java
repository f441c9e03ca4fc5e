package SolbeRo;

/**
 * An error raised by a driver part; the source names the part.
 */
public class DriverException extends ServiceException
{
    public DriverException(String source, String message)
    {
        super(source, message);
    }
}

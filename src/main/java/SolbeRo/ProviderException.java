package SolbeRo;

/**
 * An error raised by a data provider.
 */
public class ProviderException extends ServiceException
{
    public ProviderException(String message)
    {
        super(message);
    }
}

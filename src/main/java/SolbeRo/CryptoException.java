package SolbeRo;

/**
 * An algorithm that cannot be created or used.
 */
public class CryptoException extends ServiceException
{
    public CryptoException(String message)
    {
        super(message);
    }
}

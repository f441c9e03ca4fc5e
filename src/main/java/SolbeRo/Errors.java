package SolbeRo;

/**
 * Builds service exceptions with a code.
 */
public class Errors
{
    public static ServiceException create(String code, String message, Object... args)
    {
        return new ServiceException(code, Messages.format(message, args));
    }
}

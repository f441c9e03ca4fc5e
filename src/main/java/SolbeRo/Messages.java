package SolbeRo;

/**
 * Message texts and the exceptions built from them.
 */
public class Messages
{
    /**
     * Returns the text in the user's language; the library ships English texts only.
     */
    public static String localize(String message)
    {
        return message;
    }

    /**
     * Replaces {0}, {1}, ... by the arguments.
     */
    public static String format(String message, Object[] args)
    {
        String[] values = new String[args == null ? 0 : args.length];
        for (int i = 0; i < values.length; i++)
        {
            values[i] = String.valueOf(args[i]);
        }
        return TextUtil.format(localize(message), values);
    }

    /**
     * Returns the exception to throw for a message of the given source.
     */
    public static DriverException error(String source, String message, Object[] args)
    {
        return new DriverException(source, format(message, args));
    }
}

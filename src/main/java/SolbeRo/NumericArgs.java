package SolbeRo;

/**
 * Reads the numeric arguments of math functions.
 */
public class NumericArgs
{
    /**
     * Puts the number into value[0] and tells whether the text was a number.
     */
    public static boolean tryParse(String text, double[] value)
    {
        if (!TextUtil.isNumeric(text))
        {
            return false;
        }
        value[0] = Double.parseDouble(text.trim());
        return true;
    }

    public static void reportInvalid(String name, String arg) throws FunctionException
    {
        throw FunctionErrors.create(name, "The argument '{0}' is not a number.", new Object[]{arg});
    }
}

/*
 * OCTET_LENGTH converts its one argument to a string and returns the byte count of
 * TextUtil.toBinary's result; a null argument gives null.
 */
package SolbeRo;

public class OctetLengthFunction extends SqlFunction
{
    public OctetLengthFunction()
    {
        super("OCTET_LENGTH", java.sql.Types.INTEGER, 1, 1);
    }

    @Override
    public Object execute(ExecutionContext session, Object[] args) throws Exception
    {
        super.checkArgs(args);
        
        if (isNull(args[0]))
        {
            return null;
        }
        
        String value = converter.asString(args[0], "");
        
        try
        {
            return TextUtil.toBinary(value).length;
        }
        catch(Exception e)
        {
            // A conversion failure is reported with the argument's class name and the target
            // "BINARY", in place of the exception that was caught.
            throw Messages.error("Function", Messages.format(
                    "It doesn't support to convert the '{0}' to '{1}'.",
                    new Object[]{args[0].getClass().toString(), "BINARY"}), new Object[0]);
        }
    }
}

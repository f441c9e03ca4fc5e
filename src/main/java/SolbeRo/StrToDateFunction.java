/*
 * STRTODATE parses its first argument as a timestamp, using the format given as the second
 * argument. A null first argument, or any parse failure, gives null rather than an error.
 */
package SolbeRo;

/**
 * StrToDate Function
 * 
 */
public class StrToDateFunction extends SqlFunction
{
    public StrToDateFunction()
    {
        super("STRTODATE", java.sql.Types.TIMESTAMP, 2, 2);
    }

    @Override
    public Object execute(ExecutionContext session, Object[] args) throws Exception
    {
        super.checkArgs(args);
        if (isNull(args[0]))
        {
            return null;
        }
        
        String strdate = converter.asString(args[0], "");
        String dateformat = converter.asString(args[1], "");
        
        try
        {
            return DateTimeValue.parse(strdate, dateformat);
        }
        catch(Exception e)
        {
            return null;
        }
    }
    
}

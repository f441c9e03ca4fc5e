package SolbeRo;

/**
 * A SQL function: its name, the SQL type of its result and how many arguments it takes.
 */
public abstract class SqlFunction
{
    protected final String name;
    protected final int sqlType;
    protected final int minArgs;
    protected final int maxArgs;
    protected final ValueConverter converter = new ValueConverter();

    public SqlFunction(String name, int sqlType, int minArgs, int maxArgs)
    {
        this.name = name;
        this.sqlType = sqlType;
        this.minArgs = minArgs;
        this.maxArgs = maxArgs;
    }

    public abstract Object execute(ExecutionContext session, Object[] args) throws Exception;

    /**
     * Refuses an argument count outside minArgs..maxArgs.
     */
    protected void checkArgs(Object[] args) throws FunctionException
    {
        int count = args == null ? 0 : args.length;
        if (count < minArgs || count > maxArgs)
        {
            throw FunctionErrors.create(name, "{0} takes {1} to {2} arguments, not {3}.",
                new Object[]{name, minArgs, maxArgs, count});
        }
    }

    protected boolean isNull(Object value)
    {
        return value == null;
    }
}

package SolbeRo;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The context a statement, function or script tag runs in: its connection, the script line being
 * run and the tags entered and not yet left.
 */
public class ExecutionContext
{
    private final ConnectionContext connection;
    private final Deque<ScriptTag> tags = new ArrayDeque<ScriptTag>();
    private int line;

    public ExecutionContext()
    {
        this(null);
    }

    public ExecutionContext(ConnectionContext connection)
    {
        this.connection = connection;
    }

    public ConnectionContext getConnection()
    {
        return connection;
    }

    public void setLine(int line)
    {
        this.line = line;
    }

    public int getLine()
    {
        return line;
    }

    public void enter(ScriptTag tag)
    {
        tags.push(tag);
    }

    /**
     * Leaves the tag and every tag entered after it.
     */
    public void exit(ScriptTag tag)
    {
        if (tags.contains(tag))
        {
            while (tags.pop() != tag)
            {
            }
        }
    }

    /**
     * The innermost tag entered and not left, or null.
     */
    public ScriptTag getCurrentTag()
    {
        return tags.peek();
    }
}

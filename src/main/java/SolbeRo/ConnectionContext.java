package SolbeRo;

/**
 * What a running statement or function knows of its connection.
 */
public class ConnectionContext
{
    private final LogWriter logWriter;

    public ConnectionContext(LogWriter logWriter)
    {
        this.logWriter = logWriter;
    }

    public LogWriter getLogWriter()
    {
        return logWriter;
    }
}

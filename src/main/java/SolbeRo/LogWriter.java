package SolbeRo;

import java.io.PrintWriter;
import java.io.Writer;

/**
 * Writes log lines of a connection to a writer, one line a call: level, source and message.
 */
public class LogWriter
{
    private final PrintWriter out;

    public LogWriter(Writer out)
    {
        this.out = new PrintWriter(out, true);
    }

    /**
     * Writes a line whose message is the format with {0}, {1}, ... replaced by the arguments.
     */
    public void log(int level, LogSource source, String format, Object... args)
    {
        log(level, String.valueOf(source), Messages.format(format, args));
    }

    /**
     * Writes a line with the message as given, from a source known by name (such as a table).
     */
    public void log(int level, String source, String message)
    {
        out.println(level + " " + source + " " + message);
    }
}

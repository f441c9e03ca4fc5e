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
        out.println(level + " " + source + " " + Messages.format(format, args));
    }
}

package SolbeRo;

/**
 * The parts of the library that write to a log.
 */
public enum LogSource
{
    FUNCTION
}

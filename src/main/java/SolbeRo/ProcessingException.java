package SolbeRo;

/**
 * An engine error that has no code of its own.
 */
public class ProcessingException extends EngineException
{
    public ProcessingException(String detail)
    {
        super(null, detail);
    }
}

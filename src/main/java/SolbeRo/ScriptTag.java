package SolbeRo;

/**
 * A tag of a script, run against the execution context.
 */
public interface ScriptTag
{
    void process(ExecutionContext ec) throws EngineException;
}

package SolbeRo;

/**
 * A function evaluated on text arguments.
 */
public interface FunctionEvaluator
{
    String evaluate(String[] args, String[] columns) throws FunctionException;
}

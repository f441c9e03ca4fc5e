package SolbeRo;

/**
 * A math function: it is evaluated on its arguments alone.
 */
public abstract class MathFunction implements FunctionEvaluator
{
    @Override
    public String evaluate(String[] args, String[] columns) throws FunctionException
    {
        return evaluateArgs(args);
    }

    public abstract String evaluateArgs(String[] args) throws FunctionException;
}

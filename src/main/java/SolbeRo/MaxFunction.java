/*
 * Returns the largest argument as formatted text. An argument that does not convert counts as 0,
 * so "3", "x", "-2" give 3, and no arguments at all give 0.
 */
package SolbeRo;

public class MaxFunction implements FunctionEvaluator
{
    
    @Override
	public String evaluate(String[] args, String[] columns) throws FunctionException
    {
        double res = 0;
        for (int i = 0; i < args.length; i++)
        {
            double nextRes = TextUtil.toDouble(args[i], 0);
            if (i == 0)
                res = nextRes;
            else
                res = Math.max(res, nextRes);
        }
        return TextUtil.formatNumber(res);
    }
}

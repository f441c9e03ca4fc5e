/*
 * Returns the cotangent of one numeric argument as text, computed as cosine over sine.
 */
package SolbeRo;

public class CotFunction extends MathFunction implements FunctionEvaluator
{
    @Override
	public String evaluateArgs(String[] args) throws FunctionException
    {
        if (args.length < 1)
        {
            throw FunctionErrors.create("COT",
                "You must set one parameter.", new Object[0]);
        }

        // The one-element array lets tryParse hand the parsed number back to the caller.
        double[] value = new double[1];
        
        if(!NumericArgs.tryParse(args[0], value))
        {
            NumericArgs.reportInvalid("COT", args[0]);
        }

        // Double division raises no exception where the sine is zero: for an argument of 0 this is
        // 1 / 0, which prints as "Infinity".
        return ( Math.cos(value[0]) / Math.sin(value[0]) )+"";
    }
}

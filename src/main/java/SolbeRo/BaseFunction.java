package SolbeRo;

/**
 * A function computed from its arguments as text.
 */
public abstract class BaseFunction
{
	/**
	 * Evaluates the function.
	 *
	 * @param args the arguments as text
	 * @return the result, or null
	 */
	public abstract String extract(String[] args) throws DriverException;
}

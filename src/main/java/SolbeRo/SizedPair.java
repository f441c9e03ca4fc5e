package SolbeRo;

/**
 * A Pair whose type is set to 1 at construction.
 */
public class SizedPair extends Pair
{
	/**
	 * SizedPair constructor.
	 * 
	 * @param scalars First element.
	 * @param collection Second element.
	 */
	public SizedPair(Object scalars, Object collection)
	{
		super(scalars, collection);
		setType(1);
	}
}

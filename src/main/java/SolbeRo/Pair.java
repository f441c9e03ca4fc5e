package SolbeRo;

/**
 * Two objects and a type code.
 */
public class Pair
{
	final Object first;
	final Object second;
	int type;

	public Pair(Object first, Object second)
	{
		this.first = first;
		this.second = second;
	}

	public void setType(int type)
	{
		this.type = type;
	}
}

package SolbeRo;

/**
 * The table a change query is built for.
 */
public class TableDefinition
{
	private final String name;

	public TableDefinition(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
}

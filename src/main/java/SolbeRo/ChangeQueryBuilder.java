package SolbeRo;

import java.util.ArrayList;

/**
 * Base of the builders of a query that reads a table's changes.
 */
abstract class ChangeQueryBuilder
{
	/** The column that orders the changes. */
	protected static final String SCN_COLUMN = "SCN";

	protected final TableDefinition tableInfo;

	protected ChangeQueryBuilder(TableDefinition tableInfo)
	{
		this.tableInfo = tableInfo;
	}

	/**
	 * The query for the changes of owner.tab to the colNames columns, one row per value of the key
	 * columns rscols; rstypes gives the columns' types.
	 */
	public abstract String buildQuery(String owner, String tab, ArrayList<String> colNames, ColumnInfo[] rscols, ColumnMetadata[] rstypes) throws Exception;

	/**
	 * The column of that name, whatever the case, or null.
	 */
	protected ColumnMetadata findColumn(ColumnMetadata[] columns, String name)
	{
		for (ColumnMetadata column : columns)
		{
			if (column.getName().equalsIgnoreCase(name))
			{
				return column;
			}
		}
		return null;
	}

	/**
	 * True for a "... WITH TIME ZONE" or "... WITH LOCAL TIME ZONE" type.
	 */
	protected boolean hasTimeZone(String systemDataType)
	{
		return systemDataType != null && systemDataType.toUpperCase().matches(".*WITH (LOCAL )?TIME ZONE");
	}
}

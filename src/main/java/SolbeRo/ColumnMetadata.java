package SolbeRo;

/**
 * A column with its java.sql.Types code; properties such as SystemDataType hold the database's
 * own type name.
 */
public class ColumnMetadata extends ColumnInfo
{
	private final int sqlType;

	public ColumnMetadata(String name, String dataType, int sqlType)
	{
		super(name, dataType);
		this.sqlType = sqlType;
	}

	public int getSqlType()
	{
		return sqlType;
	}
}

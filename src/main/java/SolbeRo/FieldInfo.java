package SolbeRo;

/**
 * A column of a metadata table.
 */
public class FieldInfo extends ColumnInfo {
	public FieldInfo(String name, String dataType) {
		super(name, dataType);
	}
}

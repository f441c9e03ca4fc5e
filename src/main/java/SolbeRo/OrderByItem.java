package SolbeRo;

/**
 * One ORDER BY item: a column and its direction.
 */
public class OrderByItem extends Expression {

	private final String columnName;
	private final boolean descending;

	public OrderByItem(String columnName, boolean descending) {
		this.columnName = columnName;
		this.descending = descending;
	}

	public String getColumnName() {
		return columnName;
	}

	/**
	 * "asc" or "desc".
	 */
	public String getDirection() {
		return descending ? "desc" : "asc";
	}
}

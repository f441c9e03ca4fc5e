package SolbeRo;

/**
 * A parsed SELECT: its WHERE condition and its ORDER BY items.
 */
public class SelectStatement extends Statement {

	private final ExpressionList<OrderByItem> orderBy;

	public SelectStatement(Expression where, ExpressionList<OrderByItem> orderBy) {
		super(where);
		this.orderBy = orderBy;
	}

	/**
	 * The ORDER BY items, or null when the statement has none.
	 */
	public ExpressionList<OrderByItem> getOrderBy() {
		return orderBy;
	}
}

package SolbeRo;

/**
 * A parsed statement with an optional WHERE condition, as for UPDATE and DELETE.
 */
public class Statement {

	private final Expression where;

	public Statement(Expression where) {
		this.where = where;
	}

	/**
	 * The WHERE condition, or null when the statement has none.
	 */
	public Expression getWhere() {
		return where;
	}
}

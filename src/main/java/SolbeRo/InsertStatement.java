package SolbeRo;

/**
 * A parsed INSERT: each column with the value given for it.
 */
public class InsertStatement extends Statement {

	private final ExpressionList<ColumnExpression> columns;

	public InsertStatement(ExpressionList<ColumnExpression> columns) {
		super(null);
		this.columns = columns;
	}

	public ExpressionList<ColumnExpression> getColumns() {
		return columns;
	}
}

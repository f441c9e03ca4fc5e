package SolbeRo;

/**
 * A column name with the expression given for it, as in an INSERT.
 */
public class ColumnExpression extends Expression {

	private final String name;
	private final Expression expression;

	public ColumnExpression(String name, Expression expression) {
		this.name = name;
		this.expression = expression;
	}

	public String getName() {
		return name;
	}

	public Expression getExpression() {
		return expression;
	}
}

package SolbeRo;

/**
 * A column compared with a value, or with an ExpressionList of values for IN and NOT IN.
 */
public class ComparisonExpression extends Expression {

	private final ComparisonOperator operator;
	private final Expression left;
	private final Expression right;

	public ComparisonExpression(ComparisonOperator operator, Expression left, Expression right) {
		this.operator = operator;
		this.left = left;
		this.right = right;
	}

	public ComparisonOperator getOperator() {
		return operator;
	}

	public Expression getLeft() {
		return left;
	}

	public Expression getRight() {
		return right;
	}
}

/*
 * Holds an immutable condition node: operator and both operands are fixed at construction and only
 * read back.
 */
package SolbeRo;

/**
 * Two conditions joined by AND or OR.
 */
public class LogicalExpression extends Expression {

	private final LogicalOperator operator;
	private final Expression left;
	private final Expression right;

	/**
	 * Operands are stored as given; null is not checked.
	 */
	public LogicalExpression(LogicalOperator operator, Expression left, Expression right) {
		this.operator = operator;
		this.left = left;
		this.right = right;
	}

	public LogicalOperator getOperator() {
		return operator;
	}

	public Expression getLeft() {
		return left;
	}

	public Expression getRight() {
		return right;
	}
}

package SolbeRo;

/**
 * The operator joining the two sides of a LogicalExpression.
 */
public enum LogicalOperator {
	And, Or
}

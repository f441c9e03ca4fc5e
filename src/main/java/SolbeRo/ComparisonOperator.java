package SolbeRo;

/**
 * The operator of a ComparisonExpression: =, IN, NOT IN, > and <.
 */
public enum ComparisonOperator {
	EQUAL, IN, NOT_IN, BIGGER, SMALLER
}

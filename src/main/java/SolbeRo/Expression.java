package SolbeRo;

/**
 * A node of a parsed SQL expression.
 */
public abstract class Expression {
}

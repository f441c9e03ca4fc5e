package SolbeRo;

/**
 * The kinds of literal token an expression can hold.
 */
public enum TokenType {
	NULL, STRING, NUMBER, COLUMN
}

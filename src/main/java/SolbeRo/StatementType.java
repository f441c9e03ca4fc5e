package SolbeRo;

/**
 * The kind of a parsed statement.
 */
public enum StatementType {
	UNKNOWN, SELECT, INSERT, UPDATE, DELETE
}

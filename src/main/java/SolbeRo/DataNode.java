package SolbeRo;

/**
 * A node of data read from a table: a value, a row or a whole table.
 */
public interface DataNode {
	boolean isNull();

	Object getValue();
}

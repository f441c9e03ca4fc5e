package SolbeRo;

/**
 * A node of a SQL query. clone() copies the node and every node under it.
 */
public interface SqlNode extends Cloneable {

  Object clone();
}

package SolbeRo;

/**
 * The leaf element of a connection.
 */
public class LeafElement {
}

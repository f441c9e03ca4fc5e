package SolbeRo;

/**
 * The child element of a connection.
 */
public class ChildElement {
}

package SolbeRo;

/**
 * The root element of a connection.
 */
public class RootElement {
}

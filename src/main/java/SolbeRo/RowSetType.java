package SolbeRo;

/**
 * The kind of a row set; a row set only carries it over to its copies.
 */
interface RowSetType {
}

package SolbeRo;

/**
 * Listens to a row set; a row set only carries it over to its copies.
 */
interface RowSetListener {
}

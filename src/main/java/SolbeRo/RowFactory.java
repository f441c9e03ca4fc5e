package SolbeRo;

/**
 * Makes the rows of a row set; a row set only carries it over to its copies.
 */
interface RowFactory {
}

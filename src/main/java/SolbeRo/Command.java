package SolbeRo;

/**
 * The command a row set was opened for; a row set only carries it over to its copies.
 */
interface Command {
}

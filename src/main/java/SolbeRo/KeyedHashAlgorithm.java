package SolbeRo;

/**
 * A keyed hash (MAC) algorithm.
 */
interface KeyedHashAlgorithm
{
}

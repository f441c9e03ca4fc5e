package SolbeRo;

/**
 * A hash (message digest) algorithm.
 */
interface HashAlgorithm
{
}

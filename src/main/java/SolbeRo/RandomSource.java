package SolbeRo;

/**
 * A random number generator.
 */
interface RandomSource
{
}

package SolbeRo;

/**
 * A symmetric (secret key) cipher.
 */
interface SymmetricAlgorithm
{
}

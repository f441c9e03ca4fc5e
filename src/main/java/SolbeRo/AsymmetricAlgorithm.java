package SolbeRo;

/**
 * Base of the asymmetric (public key) algorithms.
 */
public abstract class AsymmetricAlgorithm
{
}

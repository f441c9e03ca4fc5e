package SolbeRo;

/**
 * Authenticated (AEAD) cipher mode taken from a named security provider.
 */
class ProviderAeadAlgorithm implements SymmetricAlgorithm
{
    final String algorithm;
    final String provider;

    public ProviderAeadAlgorithm(String algorithm, String provider)
    {
        this.algorithm = algorithm;
        this.provider = provider;
    }
}

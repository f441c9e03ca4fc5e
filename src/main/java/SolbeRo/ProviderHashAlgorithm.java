package SolbeRo;

/**
 * Hash algorithm taken from a named security provider.
 */
class ProviderHashAlgorithm implements HashAlgorithm
{
    final String algorithm;
    final String provider;

    public ProviderHashAlgorithm(String algorithm, String provider)
    {
        this.algorithm = algorithm;
        this.provider = provider;
    }
}

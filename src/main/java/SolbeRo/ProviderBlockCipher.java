package SolbeRo;

/**
 * Block cipher taken from a named security provider.
 */
class ProviderBlockCipher implements SymmetricAlgorithm
{
    final String algorithm;
    final String provider;

    public ProviderBlockCipher(String algorithm, String provider)
    {
        this.algorithm = algorithm;
        this.provider = provider;
    }
}

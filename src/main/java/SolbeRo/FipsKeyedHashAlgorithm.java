package SolbeRo;

/**
 * Keyed hash algorithm of the FIPS provider, by name.
 */
class FipsKeyedHashAlgorithm implements KeyedHashAlgorithm
{
    final String algorithm;

    public FipsKeyedHashAlgorithm(String algorithm)
    {
        this.algorithm = algorithm;
    }
}

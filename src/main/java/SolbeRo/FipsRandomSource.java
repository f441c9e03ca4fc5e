package SolbeRo;

/**
 * Random number generator of the FIPS provider, by name.
 */
class FipsRandomSource implements RandomSource
{
    final String algorithm;

    public FipsRandomSource(String algorithm)
    {
        this.algorithm = algorithm;
    }
}

package SolbeRo;

/**
 * Asymmetric algorithm of the FIPS provider, by name.
 */
class FipsAsymmetricAlgorithm extends AsymmetricAlgorithm
{
    final String algorithm;

    public FipsAsymmetricAlgorithm(String algorithm)
    {
        this.algorithm = algorithm;
    }
}

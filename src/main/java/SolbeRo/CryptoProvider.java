/*
 * Names itself, lists the algorithms it offers in each family, and creates one algorithm of a
 * family from its name. Each create method declares CryptoException for a name it cannot serve.
 */
package SolbeRo;

import java.util.List;

/**
 * Source of cryptographic algorithms, created by name.
 */
abstract class CryptoProvider
{
    public abstract String getName();

    /**
     * These lists are raw, so the element type is left to each subclass rather than fixed by this
     * signature.
     */
    public abstract List getAsymmetricAlgorithms();

    public abstract List getMacAlgorithms();

    public abstract List getSymmetricAlgorithms();

    public abstract AsymmetricAlgorithm createAsymmetric(String algorithm) throws CryptoException;

    public abstract HashAlgorithm createHash(String algorithm) throws CryptoException;

    public abstract HashAlgorithm createDigest(String algorithm) throws CryptoException;

    public abstract KeyedHashAlgorithm createKeyedHash(String algorithm) throws CryptoException;

    public abstract RandomSource createRandom(String algorithm) throws CryptoException;

    public abstract SymmetricAlgorithm createSymmetric(String algorithm) throws CryptoException;
}

/*
 * Factory that hands out hash, keyed-hash, random, asymmetric and symmetric algorithm objects for
 * a restricted set of names. Each create method lowercases the requested name and checks it
 * against a list filled in the constructor or against fixed names, then builds the matching
 * wrapper class. Any other name raises CryptoException, which quotes the name as the caller gave
 * it. The get methods return these same lists, so callers can see which names are supported.
 */
package SolbeRo;

import java.util.List;
import java.util.Vector;

class FipsCryptoProvider extends CryptoProvider
{   
    /**
     * Holds lowercase names only; lookups lowercase the request first, so "SHA-256" matches
     * "sha-256".
     */
    private List asymmetricAlgorithms = new Vector();
    private List hashAlgorithms = new Vector();
    private List macAlgorithms = new Vector();
    private List randomAlgorithms = new Vector();
    private List cipherAlgorithms = new Vector();
    
    public FipsCryptoProvider()
    {
        asymmetricAlgorithms.add("dsa");
        asymmetricAlgorithms.add("ecdsa");
        asymmetricAlgorithms.add("rsa");

        // Each SHA-2 hash name is listed both with and without the hyphen, so both spellings are
        // accepted.
        hashAlgorithms.add("sha1");
        hashAlgorithms.add("sha224");
        hashAlgorithms.add("sha-224");
        hashAlgorithms.add("sha256");
        hashAlgorithms.add("sha-256");
        hashAlgorithms.add("sha384");
        hashAlgorithms.add("sha-384");
        hashAlgorithms.add("sha512");
        hashAlgorithms.add("sha-512");

        macAlgorithms.add("hmacsha1");
        macAlgorithms.add("hmacsha224");
        macAlgorithms.add("hmacsha256");
        macAlgorithms.add("hmacsha384");
        macAlgorithms.add("hmacsha512");

        randomAlgorithms.add("default");
        randomAlgorithms.add("nonceandiv");

        cipherAlgorithms.add("aes");
        cipherAlgorithms.add("aes-gcm");
        cipherAlgorithms.add("3des");
        cipherAlgorithms.add("tripledes");
    }
    
    @Override
	public String getName()
    {
        return "Acme Labs FIPS-Compliant Crypto Provider";
    }

    @Override
	public List getAsymmetricAlgorithms()
    {
        // The live list is returned, not a copy, so a change made by a caller changes what this
        // provider accepts.
        return asymmetricAlgorithms;
    }

    @Override
	public List getMacAlgorithms()
    {
        return macAlgorithms;
    }

    @Override
	public List getSymmetricAlgorithms()
    {
        return cipherAlgorithms;
    }

    @Override
	public AsymmetricAlgorithm createAsymmetric(String algorithm) throws CryptoException
    {
        String loweredAlg = algorithm.toLowerCase();
        // "ecdh" is accepted here although it is not in the list that getAsymmetricAlgorithms
        // reports.
        if (asymmetricAlgorithms.contains(loweredAlg) ||
            loweredAlg.equals("ecdh"))
        {
            return new FipsAsymmetricAlgorithm(loweredAlg);
        }

        throw new CryptoException("Could not create asymmetric algorithm: \"" +
            algorithm + "\" not supported.");
    }

    @Override
	public HashAlgorithm createHash(String algorithm) throws CryptoException
    {
        String loweredAlg = algorithm.toLowerCase();
        if (hashAlgorithms.contains(loweredAlg))        
        {
            // The provider name string is passed to the hash wrapper together with the lowercased
            // algorithm name.
            return new ProviderHashAlgorithm(loweredAlg, "BCFIPS");
        }

        // Specifically, MD5 and MD2 are not allowed.
        if (loweredAlg.equals("md5") || loweredAlg.equals("md2"))
        {
            // These two names get a message about compliance mode instead of the generic
            // not-supported text below.
            throw new CryptoException("Hash algorithm \"" + algorithm + 
                    "\" is not supported in FIPS compliance mode.");
        }

        throw new CryptoException("Could not create hash algorithm: \"" +
            algorithm + "\" not supported.");
    }

    @Override
	public HashAlgorithm createDigest(String algorithm) throws CryptoException
    {
        // Digests and hashes share one lookup, so the same names and the same errors apply to
        // both.
        return createHash(algorithm);
    }

    @Override
	public KeyedHashAlgorithm createKeyedHash(String algorithm) throws CryptoException
    {
        String loweredAlg = algorithm.toLowerCase();
        if (macAlgorithms.contains(loweredAlg))        
        {
            return new FipsKeyedHashAlgorithm(loweredAlg);
        }
        
        throw new CryptoException("Could not create keyed hash algorithm: \"" +
                algorithm + "\" not supported.");
    }

    @Override
	public RandomSource createRandom(String algorithm) throws CryptoException
    {
        String loweredAlg = algorithm.toLowerCase();
        // "rng" is an alias for the "default" entry; the error message still shows the name as it
        // was passed in.
        if (loweredAlg.equals("rng"))
            loweredAlg = "default";
        
        if (randomAlgorithms.contains(loweredAlg))        
        {
            return new FipsRandomSource(loweredAlg);
        }

        throw new CryptoException("Could not create random number generator: \"" +
            algorithm + "\" not supported.");
    }

    @Override
	public SymmetricAlgorithm createSymmetric(String algorithm) throws CryptoException
    {
        String loweredAlg = algorithm.toLowerCase();
        // Symmetric names are matched here directly rather than against cipherAlgorithms. As a
        // result "aesgcm" and "aes-ccm" are accepted, while only the four listed names are
        // reported.
        if (loweredAlg.equals("aes") ||
            loweredAlg.equals("3des") ||
            loweredAlg.equals("tripledes"))
        {
            return new ProviderBlockCipher(loweredAlg, "BCFIPS");
        }

        // AEAD modes get their own wrapper class, separate from the block ciphers above.
        if (loweredAlg.equals("aes-gcm") ||
            loweredAlg.equals("aesgcm") ||
            loweredAlg.equals("aes-ccm"))
        {
            return new ProviderAeadAlgorithm(loweredAlg, "BCFIPS");
        }
        
        throw new CryptoException("Could not create symmetric algorithm: \"" +
            algorithm + "\" not supported.");
    }
}

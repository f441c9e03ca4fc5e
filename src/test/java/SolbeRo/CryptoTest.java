/*
 * Checks three crypto helpers. RC4 must match a fixed ciphertext, round-trip, and be refused while
 * SecurityConfig.fipsMode is set; the FIPS provider must create the listed algorithm kinds and
 * refuse others; UrlEncoder.encodeForUrl must rewrite its output as expected. fipsMode is static
 * and shared across tests, so the finally block sets it back to false even when an assertion
 * fails.
 */
package SolbeRo;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.util.HexFormat;

import org.junit.jupiter.api.Test;

class CryptoTest
{
    @Test
    void rc4EncryptsAsRc4AndDecryptsBackButIsRefusedInFipsMode() throws Exception
    {
        byte[] key = "Secret".getBytes(StandardCharsets.US_ASCII);
        byte[] message = "Attack at dawn".getBytes(StandardCharsets.US_ASCII);
        byte[] encrypted = Rc4Cipher.encrypt(message, key);
        assertEquals("45A01F645FC35B383552544B9BF5", HexFormat.of().withUpperCase().formatHex(encrypted));
        // Decrypting with the same key must return the original message, because RC4 XORs the data
        // with a keystream that depends only on the key.
        assertArrayEquals(message, Rc4Cipher.decrypt(encrypted, key));

        SecurityConfig.fipsMode = true;
        try
        {
            String refused = "Symmetric algorithm \"RC4\" is not supported in FIPS compliance mode.";
            // Encryption and decryption are both refused with the same message naming the
            // algorithm.
            assertEquals(refused, assertThrows(ServiceException.class, () -> Rc4Cipher.encrypt(message, key)).getMessage());
            assertEquals(refused, assertThrows(ServiceException.class, () -> Rc4Cipher.decrypt(encrypted, key)).getMessage());
        }
        finally
        {
            SecurityConfig.fipsMode = false;
        }
    }

    @Test
    void fipsProviderCreatesListedAlgorithmsAndRefusesOthers() throws Exception
    {
        FipsCryptoProvider provider = new FipsCryptoProvider();
        ProviderHashAlgorithm hash = (ProviderHashAlgorithm) provider.createHash("SHA-256");
        // The name is matched without regard to case and stored in lower case, so "SHA-256"
        // becomes "sha-256".
        assertEquals("sha-256", hash.algorithm);
        assertEquals("BCFIPS", hash.provider);
        assertInstanceOf(FipsKeyedHashAlgorithm.class, provider.createKeyedHash("HmacSHA256"));
        assertEquals("default", ((FipsRandomSource) provider.createRandom("rng")).algorithm);
        assertInstanceOf(ProviderBlockCipher.class, provider.createSymmetric("AES"));
        // "AES" gives a block cipher, while "aes-gcm" gives an authenticated-encryption object.
        assertInstanceOf(ProviderAeadAlgorithm.class, provider.createSymmetric("aes-gcm"));
        assertInstanceOf(FipsAsymmetricAlgorithm.class, provider.createAsymmetric("ecdh"));

        // MD5 is refused with a FIPS-specific message, whereas rc4 gets a generic "not supported"
        // message.
        assertEquals("Hash algorithm \"MD5\" is not supported in FIPS compliance mode.",
            assertThrows(CryptoException.class, () -> provider.createHash("MD5")).getMessage());
        assertEquals("Could not create symmetric algorithm: \"rc4\" not supported.",
            assertThrows(CryptoException.class, () -> provider.createSymmetric("rc4")).getMessage());
    }

    @Test
    void encodeForUrlEncodesThenRewritesStarsSpacesAndAFinalDot() throws Exception
    {
        // The space stays a space, "*" becomes "%2a" with lower-case hex, "/" stays "%2F", and the
        // final "." becomes "%2E".
        assertEquals("a b%2ac%2Fd%2E", UrlEncoder.encodeForUrl("a b*c/d."));
        // A %20 at the very end becomes a space too; bytes above 0x7F are encoded unsigned.
        assertEquals("%C3%A9 ", UrlEncoder.encodeForUrl("\u00e9 "));
    }
}

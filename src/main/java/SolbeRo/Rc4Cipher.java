package SolbeRo;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * RC4 symmetric cipher.
 * <p>
 * The <code>Rc4Cipher</code> provides a way to perform simple &quot;secret key&quot; encryption
 * using a symmetric (matching) key. This cipher is not as secure as some other ciphers available
 * (e.g. Triple DES) and should not be used where a high degree of security is required. If you're
 * not sure, it is best not to use this cipher.
 *
 */
public class Rc4Cipher {

  /**
   * Encrypt an array of bytes using the given key.
   *
   * @param message   The data to be encrypted.
   * @param keyData   The symmetric key.
   * @return    A stream of encrypted bytes.
   */
  public static byte[] encrypt(byte[] message, byte[] keyData)
    throws Exception {

    if (SecurityConfig.fipsMode) {
      throw new ServiceException(
        "Symmetric algorithm " + '"' + "RC4" + '"' + " is not supported in FIPS compliance mode.");
    }

    SecretKeySpec key =
      new SecretKeySpec(keyData, "RC4");

    Cipher cipher = Cipher.getInstance("RC4");
    cipher.init(Cipher.ENCRYPT_MODE, key);

    return cipher.doFinal(message);
  }

  /**
   * Decrypt an array of bytes using the given key.
   *
   * @param encryptedData   A stream of encrypted bytes.
   * @param keyData   The symmetric key used to originally encrypt the data.
   * @return    The decrypted stream of bytes.
   */
  public static byte[] decrypt(byte[] encryptedData, byte[] keyData)
    throws Exception {

    if (SecurityConfig.fipsMode) {
      throw new ServiceException(
        "Symmetric algorithm " + '"' + "RC4" + '"' + " is not supported in FIPS compliance mode.");
    }

    SecretKeySpec key =
      new SecretKeySpec(keyData, "RC4");

    Cipher cipher = Cipher.getInstance("RC4");
    cipher.init(Cipher.DECRYPT_MODE, key);

    return cipher.doFinal(encryptedData);
  }

}

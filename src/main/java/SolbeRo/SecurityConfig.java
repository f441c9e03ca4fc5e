package SolbeRo;

/**
 * Security switches read by the ciphers.
 */
public class SecurityConfig {

  /** When on, algorithms outside FIPS compliance are refused. Off by default. */
  public static boolean fipsMode = false;

}

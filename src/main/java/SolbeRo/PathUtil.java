package SolbeRo;

/**
 * Helpers for the slash paths of the JSON writer.
 */
public class PathUtil {

  /**
   * Gives the path one leading "/" and no trailing one: "books/book/" becomes "/books/book".
   */
  public static String normalize(String path) {
    String result = path.trim();
    while (result.endsWith("/")) {
      result = result.substring(0, result.length() - 1);
    }
    return result.startsWith("/") ? result : "/" + result;
  }
}

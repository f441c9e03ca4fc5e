package SolbeRo;

import java.util.Hashtable;

/**
 * Query results kept with their queries, by key.
 */
public class MetadataStore {

  public record Entry(SqlQuery query, DataResult result) {
  }

  private final Hashtable<String, Entry> entries = new Hashtable<String, Entry>();

  public void put(String key, SqlQuery query, DataResult result) {
    entries.put(key, new Entry(query, result));
  }

  /**
   * The entry kept under the key, or null.
   */
  public Entry get(String key) {
    return entries.get(key);
  }
}

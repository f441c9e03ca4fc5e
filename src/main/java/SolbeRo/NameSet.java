/*
 * Fills a case-insensitive TreeSet once from an array, then answers membership queries.
 */
package SolbeRo;

import java.util.Set;
import java.util.TreeSet;

/**
 * A set of names, compared without case.
 */
class NameSet {

  private final Set<String> names = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);

  static NameSet of(String[] names) {
    NameSet set = new NameSet();
    for (String name : names) {
      // Names that differ only in case collapse to one entry.
      set.names.add(name);
    }
    return set;
  }

  boolean contains(String name) {
    return names.contains(name);
  }
}

/*
 * Presents NodeContainer's children as a typed list: add, get, size and iteration go through the
 * shared child list, and toString joins each child's SQL with commas.
 */
package SolbeRo;

import java.util.Iterator;
import java.util.StringJoiner;

/**
 * Child nodes of one kind, written as a comma separated list.
 */
public class NodeList<T extends SqlNode> extends NodeContainer implements Iterable<T> {

  @SafeVarargs
  public NodeList(T... nodes) {
    for (T node : nodes) {
      add(node);
    }
  }

  public void add(T node) {
    addChild(node);
  }

  @SuppressWarnings("unchecked")
  public T get(int index) {
    return (T) getChildren().get(index);
  }

  public int size() {
    return getChildren().size();
  }

  @SuppressWarnings("unchecked")
  @Override
  public Iterator<T> iterator() {
    return (Iterator<T>) getChildren().iterator();
  }

  @Override
  public String toString() {
    // Example: children a and b give "a, b"; an empty list gives an empty string.
    StringJoiner sql = new StringJoiner(", ");
    for (T node : this) {
      sql.add(node.toString());
    }
    return sql.toString();
  }
}

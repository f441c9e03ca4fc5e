/*
 * Returns a list holding the select's FROM node when that node is a TableRef, otherwise an empty
 * list, which is also the result for a null FROM.
 */
package SolbeRo;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the tables a select reads.
 */
class TableCollector {

  static List<TableRef> collect(SelectNode select) {
    List<TableRef> tables = new ArrayList<TableRef>();
    if (select.getFrom() instanceof TableRef) {
      tables.add((TableRef) select.getFrom());
    }
    return tables;
  }
}

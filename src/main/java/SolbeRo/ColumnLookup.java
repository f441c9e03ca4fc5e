package SolbeRo;

/**
 * Finds the columns of a select of the provider's queries by the name they have in the result.
 */
class ColumnLookup {

  private final AdapterConnection provider;

  ColumnLookup(AdapterConnection provider) {
    this.provider = provider;
  }

  /**
   * The column whose label is the name, without case, or null.
   */
  ColumnNode find(SelectNode select, String name) {
    for (ColumnNode column : select.getColumns()) {
      if (StringUtil.equalsIgnoreCase(column.getLabel(), name)) {
        return column;
      }
    }
    return null;
  }
}

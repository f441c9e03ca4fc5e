package SolbeRo;

/**
 * A limit on the number of rows a query returns. A limit of 0 or less sets none. strict is false
 * when the database runs sub-queries.
 */
class LimitNode extends SqlNodeBase {

  private int limit;
  private boolean strict;

  public void setLimit(int limit) {
    this.limit = limit;
  }

  public void setStrict(boolean strict) {
    this.strict = strict;
  }

  /**
   * Sets this limit on the query.
   */
  public void applyTo(SqlQuery query) {
    query.setLimit(this);
  }

  @Override
  public String toString() {
    return limit > 0 ? " LIMIT " + limit : "";
  }
}

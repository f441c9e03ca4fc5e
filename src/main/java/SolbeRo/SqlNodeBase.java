package SolbeRo;

/**
 * Base of the SQL nodes: the alias a node may carry. clone() copies the fields; nodes that hold
 * other nodes override it to copy those too.
 */
public abstract class SqlNodeBase implements SqlNode {

  private String alias;

  public String getAlias() {
    return alias;
  }

  public void setAlias(String alias) {
    this.alias = alias;
  }

  /**
   * Takes the alias of the other node.
   */
  public void copyFrom(SqlNodeBase other) {
    this.alias = other.alias;
  }

  /**
   * The SQL text followed by the alias, if any.
   */
  protected String withAlias(String sql) {
    return alias == null ? sql : sql + " AS " + alias;
  }

  @Override
  public Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }
}

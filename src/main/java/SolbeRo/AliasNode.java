package SolbeRo;

/**
 * An alias given to the table a query reads: the prefix, if any, followed by the alias. kind
 * tells what the alias names.
 */
class AliasNode extends SqlNodeBase {

  private int kind;
  private String prefix;

  public void setKind(int kind) {
    this.kind = kind;
  }

  public void setPrefix(String prefix) {
    this.prefix = prefix;
  }

  /**
   * Gives the alias to the FROM node of the query.
   */
  public void applyTo(SqlQuery query) {
    query.getFrom().setAlias(prefix == null ? getAlias() : prefix + getAlias());
  }
}

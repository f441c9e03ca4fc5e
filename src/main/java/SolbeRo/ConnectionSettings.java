package SolbeRo;

/**
 * How a provider reaches its cache database: the JDBC URL and login, the default catalog and
 * schema, the most rows a query returns (0 or less: no limit) and whether the database runs
 * sub-queries.
 */
public class ConnectionSettings {

  public String url;
  public String user;
  public String password;
  public String catalog;
  public String schema;
  public int maxRows;
  public boolean hasSubQuery;
}

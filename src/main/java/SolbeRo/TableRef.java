package SolbeRo;

/**
 * A table as a query names it: file (catalog), domain (schema) and class (table) names. File and
 * domain are null when the query does not give them.
 */
public interface TableRef {

  String getFileName();

  String getDomainName();

  String getClassName();
}

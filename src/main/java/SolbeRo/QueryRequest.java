package SolbeRo;

import java.util.Map;

/**
 * A query to prepare, with its mode and, when known already, its parameters and options.
 */
class QueryRequest {

  private final SqlQuery query;
  private final int mode;
  private final Object[] parameters;
  private final Map<String, String> options;

  QueryRequest(SqlQuery query, int mode, Object[] parameters, Map<String, String> options) {
    this.query = query;
    this.mode = mode;
    this.parameters = parameters;
    this.options = options;
  }

  SqlQuery getQuery() {
    return query;
  }
}

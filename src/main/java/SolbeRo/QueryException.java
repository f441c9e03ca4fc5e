package SolbeRo;

/**
 * An error while preparing or running a query.
 */
class QueryException extends DriverException {

  QueryException(String source, String message) {
    super(source, message);
  }

  static QueryException create(String source, String message, Object[] args) {
    return new QueryException(source, Messages.format(message, args));
  }
}

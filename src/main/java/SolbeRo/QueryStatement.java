package SolbeRo;

import java.sql.PreparedStatement;
import java.util.Hashtable;
import java.util.Map;

/**
 * A statement that runs a query on a provider: validate, initialize, execute, then wrapResult.
 */
public abstract class QueryStatement extends AdapterStatement {

  /**
   * The operation a restricted statement needs the provider to allow.
   */
  static final int CACHE_QUERY = 128;

  protected AdapterConnection provider;
  protected SqlQuery parsedQuery;
  protected boolean restricted;
  protected int mode;
  protected PreparedStatement prepared;
  protected Object[] parameters;
  protected Map<String, String> options;

  /**
   * Sets the query, the values of its parameters and the provider it runs on. A restricted
   * statement runs only where the provider allows CACHE QUERY.
   */
  public void setQuery(AdapterConnection provider, SqlQuery query, Object[] parameters, boolean restricted) {
    this.connection = this.provider = provider;
    this.parsedQuery = query;
    this.commandText = query.getText();
    this.commandParams = this.parameters = parameters;
    this.restricted = restricted;
  }

  /**
   * The key the result is kept under: the query's text and the values of its literals.
   */
  public String getCacheKey() {
    return parsedQuery.getText() + " " + parsedQuery.getValues();
  }

  @Override
  protected Cursor openResult() throws Exception {
    validate();
    initialize();
    return wrapResult(execute());
  }

  @Override
  public int getFlags() {
    return restricted ? CACHE_QUERY : 0;
  }

  protected void validate() throws Exception {
    if (provider == null) {
      throw QueryException.create("ExecutionException", "No provider to run the query on.", new Object[]{});
    }
  }

  protected abstract void initialize() throws Exception;

  protected abstract Hashtable<String, ColumnSet> buildSchemaMap() throws Exception;

  protected abstract DataResult execute() throws Exception;

  /**
   * The result as the statement hands it back; subclasses may keep or change it.
   */
  protected DataResult wrapResult(DataResult result) throws Exception {
    return result;
  }

  @Override
  public void close() throws Exception {
    if (prepared != null) {
      prepared.close();
    }
    prepared = null;
  }
}

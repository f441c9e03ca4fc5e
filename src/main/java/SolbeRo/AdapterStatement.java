package SolbeRo;

import java.util.Map;

/**
 * A statement of an adapter connection: its command text, parameters and options.
 * execute(ExecutionContext) runs it and gives its rows.
 */
public abstract class AdapterStatement {

  protected AdapterConnection connection;
  protected String commandText;
  protected Object[] commandParams;
  protected Map<String, String> commandOptions;
  protected ExecutionContext context;

  public String getCommandText() {
    return commandText;
  }

  public Object[] getCommandParams() {
    return commandParams;
  }

  public Map<String, String> getCommandOptions() {
    return commandOptions;
  }

  /**
   * Runs the statement and gives its rows.
   */
  protected abstract Cursor openResult() throws Exception;

  public Cursor execute(ExecutionContext ctx) throws Exception {
    context = ctx;
    return openResult();
  }

  /**
   * The operations of the provider the statement needs, as bits.
   */
  public abstract int getFlags();

  public abstract void close() throws Exception;
}

package SolbeRo;

/**
 * A composite statement which encapsulates a group of statements.
 */
public class CompositeStatement
    extends AdapterStatement {
  private AdapterStatement[] statements;
  private CompositeCursor currentResult;
  private int cursor = -1;

  /**
   * Constructor for the CompositeStatement object.
   *
   * @param oConnection  Connection from which statements originate.
   * @param statements   Statements array.
   */
  public CompositeStatement(AdapterConnection oConnection, AdapterStatement[] statements) throws Exception {
    this.connection = oConnection;
    this.statements = statements;
    currentResult = null;
    // The first sub-statement is current right after construction. advance moves on to the next
    // one.
    cursor = 0;
  }

  /**
   * Advance in the current composite statement.
   *
   * @return Returns true if statement can advance.
   */
  public boolean advance() {
    // Copies the text, parameters and options of the new sub-statement, so this statement reports
    // as the current one.
    cursor++;
    if (cursor > -1 && cursor < statements.length) {
      AdapterStatement stmt = current();
      commandText = stmt.getCommandText();
      commandParams = stmt.getCommandParams();
      commandOptions = stmt.getCommandOptions();
    }
    else {
        commandText = null;
      // -2 marks the end. Later calls still return false, because the increment to -1 fails the
      // range check.
      cursor = -2;
      return false;
    }
    return true;
  }
  /**
   * Current sub-statement in the current composite statement.
   *
   * @return Returns the current statement.
   */
  public AdapterStatement current() {
    if (statements == null) {
      return null;
    }
    if (cursor < statements.length && cursor >= 0) {
      return statements[cursor];
    }
    return null;
  }

@Override
protected Cursor openResult() throws Exception {
   return null;
  }

/**
   * Operation open.
   *
   * @param oCtx  Context parameters for the operation.
   * @return Returns cursor interface.
   */
  @Override
  public Cursor execute(ExecutionContext oCtx)
      throws Exception {
    // Runs only the current sub-statement and wraps its cursor.
    context = oCtx;
    AdapterStatement stmt = current();
    if (stmt == null) {
      throw new DriverException("CDataStatement", Messages.localize("No statement to execute."));
    }
    Cursor internalResult = stmt.execute(context);
    currentResult = new CompositeCursor(this, internalResult);
    return currentResult;
  }

  /**
   * Gets the combined flags of all sub-statements.
   *
   * @return Statement flags.
   */
  @Override
  public int getFlags() {
    int flags = 0;
    if (statements != null) {
      for (AdapterStatement statement : statements) {
        flags |= statement.getFlags();
      }
    }
    return flags;
  }

  /**
   * Close operation.
   * @throws Exception the first failure while closing the sub-statements
   */
  @Override
  public void close() throws Exception {
    // Every sub-statement is closed even when one fails, and only the first failure is rethrown. A
    // second close does nothing, because statements is null by then.
    Exception ex = null;
    if (statements != null) {
      for (AdapterStatement statement : statements) {
        try {
          statement.close();
        }
        catch (Exception e) {
          if (ex == null) {
            ex = e;
          }
        }
      }
      cursor = -1;
      statements = null;
      commandText = null;
    }
    if (ex != null) {
      throw ex;
    }
  }
  
}

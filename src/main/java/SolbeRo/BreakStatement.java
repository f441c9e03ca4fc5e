package SolbeRo;

/**
 * This class implements the break tag.
 *
 */
public class BreakStatement implements ScriptTag {

  /**
   * Supported tag aliases.
   */
  final static TagAliases BREAK_TAG = new TagAliases("break", "rsb:break", "api:break", "arc:break");

  private String name = null;
  private ScriptNode node = null;

  /**
   * Creates the tag for the given node.
   *
   * @param node The node associated with this tag.
   */
  public BreakStatement(ScriptNode node)
    throws TagException {
    this.node = node;
    name = BREAK_TAG.resolve(node);
    if (node.attributes != null && node.attributes.size() != 0) {
      throw new TagException(getName(), getName() + " should not have any attributes.", this.node);
    }
  }

  /**
   * Executes the tag by raising a break signal.
   */
  @Override
  public void process(ExecutionContext ec) throws EngineException {
    ec.setLine(node.line);
    ec.enter(this);
    try {
      throw new BreakSignal(node);
    } finally {
      ec.exit(this);
    }
  }

  /**
   * Method to retrieve the name of this tag.
   *
   * @return The name of this tag.
   */
  public String getName() {
    return name;
  }

}

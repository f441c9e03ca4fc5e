package SolbeRo;

/**
 * Raised by a tag to tell the enclosing loop what to do next.
 */
public abstract class LoopSignal extends EngineException {

  private final ScriptNode node;

  protected LoopSignal(String tag, ScriptNode node) {
    super(null, tag + " outside of a loop at line " + node.line + ".");
    this.node = node;
  }

  /**
   * The node of the tag that raised the signal.
   */
  public ScriptNode getNode() {
    return node;
  }
}

package SolbeRo;

/**
 * Raised by the break tag to leave the enclosing loop.
 */
public class BreakSignal extends LoopSignal {

  public BreakSignal(ScriptNode node) {
    super("break", node);
  }
}

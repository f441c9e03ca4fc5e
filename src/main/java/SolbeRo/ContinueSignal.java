package SolbeRo;

/**
 * Raised by the continue tag to go on with the next round of the enclosing loop.
 */
public class ContinueSignal extends LoopSignal {

  public ContinueSignal(ScriptNode node) {
    super("continue", node);
  }
}

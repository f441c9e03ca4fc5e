package SolbeRo;

/**
 * A script tag that cannot be made or run as written.
 */
public class TagException extends EngineException {

  private final String tag;
  private final ScriptNode node;

  /**
   * @param tag the tag name
   * @param message what is wrong
   * @param node the node of the tag
   */
  public TagException(String tag, String message, ScriptNode node) {
    super(null, message);
    this.tag = tag;
    this.node = node;
  }

  public String getTag() {
    return tag;
  }

  public ScriptNode getNode() {
    return node;
  }
}

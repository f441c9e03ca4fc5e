package SolbeRo;

import java.util.Map;

/**
 * A node of a script: the tag name, its attributes (may be null) and the line it is on.
 */
public class ScriptNode {

  final String name;
  final Map<String, String> attributes;
  final int line;

  public ScriptNode(String name, Map<String, String> attributes, int line) {
    this.name = name;
    this.attributes = attributes;
    this.line = line;
  }
}

package SolbeRo;

import java.util.Arrays;
import java.util.List;

/**
 * The names a tag may be written with.
 */
class TagAliases {

  private final List<String> names;

  public TagAliases(String... names) {
    this.names = Arrays.asList(names);
  }

  /**
   * Gives the node's name when it is one of the aliases.
   *
   * @throws TagException when it is not
   */
  public String resolve(ScriptNode node) throws TagException {
    if (!names.contains(node.name)) {
      throw new TagException(names.get(0), node.name + " is not a " + names.get(0) + " tag.", node);
    }
    return node.name;
  }
}

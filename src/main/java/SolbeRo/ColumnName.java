package SolbeRo;

/**
 * A column named in a definition, such as a key column of a constraint.
 */
public class ColumnName extends ColumnNode {

  public ColumnName(String name) {
    super(name);
  }
}

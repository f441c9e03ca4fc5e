package SolbeRo;

/**
 * A table named in a definition, such as the table a foreign key references.
 */
public class TableName extends SqlNodeBase {

  private final String name;

  public TableName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}

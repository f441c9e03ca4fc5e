package SolbeRo;

/**
 * A request to read or set a connection property by name.
 */
public class PropertyRequest {

  private final String name;
  private final boolean get;
  private final String value;

  /**
   * @param name the property name
   * @param get true to read the property, false to set it
   * @param value the value to set; ignored when reading
   */
  public PropertyRequest(String name, boolean get, String value) {
    this.name = name;
    this.get = get;
    this.value = value;
  }

  public String getName() {
    return name;
  }

  /**
   * Whether the request is for the given name, case ignored.
   */
  public boolean hasName(String name) {
    return TextUtil.equalsIgnoreCase(this.name, name);
  }

  public boolean isGet() {
    return get;
  }

  public String getValue() {
    return value;
  }
}

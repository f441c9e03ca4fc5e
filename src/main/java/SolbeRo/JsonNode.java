package SolbeRo;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a JSON tree: an object, an array or a value, with a name (empty for array items).
 * <p>
 * JsonElement and JsonTreeNode are the same tree under the names their callers use; N is the
 * class of the children.
 */
public class JsonNode<N extends JsonNode<N>> {
  public static final int TYPE_OBJECT = 0;
  public static final int TYPE_ARRAY = 1;
  public static final int TYPE_VALUE = 2;

  /** How a value is written: a string quoted, null as null, the others as they are. */
  public static final int FORMAT_STRING = 0;
  public static final int FORMAT_NUMBER = 1;
  public static final int FORMAT_INTEGER = 2;
  public static final int FORMAT_DECIMAL = 3;
  public static final int FORMAT_BOOLEAN = 4;
  public static final int FORMAT_NULL = 5;

  private int type;
  private final String name;
  private String value;
  private int format;
  private final List<N> children = new ArrayList<N>();
  private N parent;
  private char quoteChar = '"';

  public JsonNode(int type, String name, String value) {
    this(type, name, value, FORMAT_STRING);
  }

  public JsonNode(int type, String name, String value, int format) {
    this.type = type;
    this.name = name;
    this.value = value;
    this.format = format;
  }

  /**
   * The children are copied into a list of this node's own.
   */
  public JsonNode(int type, String name, String value, int format, List<N> children) {
    this(type, name, value, format);
    this.children.addAll(children);
  }

  public String getName() {
    return name;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public int getFormat() {
    return format;
  }

  public void setFormat(int format) {
    this.format = format;
  }

  /**
   * Sets the format from a value kind of the extraction trees; a kind that is no format is refused.
   */
  public void setValueKind(int kind) throws FunctionException {
    if (kind < FORMAT_STRING || kind > FORMAT_NULL) {
      throw new FunctionException("JSON", "Unknown value kind " + kind + ".");
    }
    format = kind;
  }

  public List<N> getChildren() {
    return children;
  }

  public N getChild(int index) {
    return children.get(index);
  }

  public void addChild(N child) {
    children.add(child);
  }

  /**
   * Removes all children.
   */
  public void clear() {
    children.clear();
  }

  public N getParent() {
    return parent;
  }

  /**
   * Links this node to its parent; a value node holds no children, so it is refused.
   */
  public void setParent(N parent) throws FunctionException {
    if (parent != null && parent.getType() == TYPE_VALUE) {
      throw new FunctionException("JSON", "The value '" + parent.getName() + "' cannot hold '" + name + "'.");
    }
    this.parent = parent;
  }

  public void setQuoteChar(char quoteChar) {
    this.quoteChar = quoteChar;
  }

  /**
   * Writes the node's value as JSON: an object as its members, an array as its items, a value
   * by its format. The indent is put before each nested line; an empty indent writes one line.
   * Without includeEmpty, members that are values with no text are left out.
   */
  public void write(String indent, StringBuilder sb, boolean includeEmpty) {
    write(indent, 0, sb, includeEmpty);
  }

  private void write(String indent, int depth, StringBuilder sb, boolean includeEmpty) {
    if (type == TYPE_VALUE) {
      if (format == FORMAT_NULL || value == null || (format != FORMAT_STRING && value.isEmpty())) {
        sb.append("null");
      } else if (format == FORMAT_STRING) {
        quote(value, sb);
      } else {
        sb.append(value);
      }
      return;
    }
    boolean object = type == TYPE_OBJECT;
    boolean first = true;
    sb.append(object ? '{' : '[');
    for (N child : children) {
      if (object && !includeEmpty && child.getType() == TYPE_VALUE && TextUtil.isEmpty(child.getValue())) {
        continue;
      }
      if (!first) {
        sb.append(',');
      }
      first = false;
      newLine(indent, depth + 1, sb);
      if (object) {
        quote(child.getName(), sb);
        sb.append(':');
      }
      ((JsonNode<N>) child).write(indent, depth + 1, sb, includeEmpty);
    }
    if (!first) {
      newLine(indent, depth, sb);
    }
    sb.append(object ? '}' : ']');
  }

  private void newLine(String indent, int depth, StringBuilder sb) {
    if (!indent.isEmpty()) {
      sb.append('\n');
      for (int i = 0; i < depth; i++) {
        sb.append(indent);
      }
    }
  }

  /**
   * Quotes with the quote char; it, the backslash and control characters are escaped.
   */
  private void quote(String text, StringBuilder sb) {
    sb.append(quoteChar);
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (c == quoteChar || c == '\\') {
        sb.append('\\').append(c);
      } else if (c < 0x20) {
        sb.append(String.format("\\u%04x", (int) c));
      } else {
        sb.append(c);
      }
    }
    sb.append(quoteChar);
  }
}

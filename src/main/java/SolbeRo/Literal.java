package SolbeRo;

import java.nio.charset.StandardCharsets;

/**
 * A constant in a query: its bytes and a tag telling their kind (0 text, 4 binary).
 */
public class Literal extends ExpressionNode {

  protected static final int BINARY = 4;

  protected int tag;
  protected byte[] data;

  public Literal() {
  }

  /**
   * Creates a text literal.
   */
  public Literal(String text) {
    this.data = TextUtil.toBinary(text);
  }

  public String getText() {
    return new String(data, StandardCharsets.UTF_8);
  }

  public void writeBytes(LiteralWriter s) throws ServiceException {
    s.write(data, tag);
  }

  /**
   * The value the literal's parameter takes: its bytes when binary, else its text.
   */
  public Object getValue() {
    return tag == BINARY ? data : getText();
  }

  /**
   * A literal is sent as a parameter.
   */
  @Override
  public String toString() {
    return withAlias("?");
  }
}

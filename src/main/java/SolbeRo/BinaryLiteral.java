package SolbeRo;

class BinaryLiteral extends Literal {

  public BinaryLiteral() {
    this.tag = BINARY;
  }

  /**
   * Creates a binary literal holding the given bytes.
   *
   * @param data
   */
  public BinaryLiteral(byte[] data) {
    this.tag = BINARY;
    this.data = data;
  }

  @Override
  public void writeBytes(LiteralWriter s) throws ServiceException {
    s.write(data, tag);
  }
}

package SolbeRo;

class BinaryLiteral extends Literal {

  public BinaryLiteral() {
    this.tag = 4;
  }

  /**
   * Creates a binary literal holding the given bytes.
   *
   * @param data
   */
  public BinaryLiteral(byte[] data) {
    this.tag = 4;
    this.data = data;
  }

  @Override
  public void writeBytes(LiteralWriter s) throws ServiceException {
    s.write(data, tag);
  }
}

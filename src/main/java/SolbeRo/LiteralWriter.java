package SolbeRo;

/**
 * Takes the bytes of a literal and the tag that tells their kind.
 */
public interface LiteralWriter {

  void write(byte[] data, int tag) throws ServiceException;
}

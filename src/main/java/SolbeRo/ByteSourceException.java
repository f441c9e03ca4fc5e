package SolbeRo;

/**
 * A {@link ByteSource} could not be opened, written or closed.
 */
public class ByteSourceException extends ServiceException {
	public ByteSourceException(String message) {
		super(message);
	}
}

package SolbeRo;

/**
 * A {@link ByteSource} could not be duplicated.
 */
public class CopyException extends ServiceException {
	public CopyException(String message) {
		super(message);
	}
}

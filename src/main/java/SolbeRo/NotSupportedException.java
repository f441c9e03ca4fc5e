package SolbeRo;

/**
 * Thrown by an operation the object does not support.
 */
public class NotSupportedException extends ServiceException {
	public NotSupportedException(String message) {
		super(message);
	}
}

/*
 * Declares a byte store that can be opened with a mode, written in ranges, read whole, closed and
 * duplicated.
 */
package SolbeRo;

public interface ByteSource {
	void open(String mode) throws ByteSourceException;
	void write(byte[] b, int offset, int len, boolean append) throws ByteSourceException;
	void close() throws ByteSourceException;
	ByteSource duplicate() throws CopyException;
	byte[] read();
}

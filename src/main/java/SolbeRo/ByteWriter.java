/*
 * Sink that receives one slice of a byte array, given by a start offset and a length.
 */
package SolbeRo;

public interface ByteWriter
{
    public void write(byte[] buf, int startingOffset, int length);
}

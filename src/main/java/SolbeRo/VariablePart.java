package SolbeRo;

import java.nio.ByteBuffer;

/**
 * A variable-size part of a handshake body: a 2-byte length, then that many bytes.
 */
class VariablePart
{
    byte[] bytes = new byte[0];
    boolean parsed;

    public void write(PacketWriter w)
    {
        w.write(ByteBuffer.allocate(2 + bytes.length).putShort((short) bytes.length).put(bytes).array());
    }

    /** Reads the part at offset when all its bytes are there; returns the offset reached. */
    public int parse(byte[] data, int offset)
    {
        int length = offset + 2 <= data.length ? ByteBuffer.wrap(data).getShort(offset) & 0xFFFF : 0;
        parsed = offset + 2 + length <= data.length;
        if (!parsed)
            return offset;
        bytes = new byte[length];
        System.arraycopy(data, offset + 2, bytes, 0, length);
        return offset + 2 + length;
    }
}

package SolbeRo;

import java.nio.ByteBuffer;

/**
 * The fixed-size part of a handshake body: one 4-byte value.
 */
class FixedPart
{
    static final int SIZE = 4;

    int value;
    boolean parsed;

    public void write(PacketWriter w)
    {
        w.write(ByteBuffer.allocate(SIZE).putInt(value).array());
    }

    /** Reads the part at offset when all its bytes are there; returns the offset reached. */
    public int parse(byte[] data, int offset)
    {
        parsed = offset + SIZE <= data.length;
        if (!parsed)
            return offset;
        value = ByteBuffer.wrap(data).getInt(offset);
        return offset + SIZE;
    }
}

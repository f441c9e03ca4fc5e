package SolbeRo;

import java.io.ByteArrayOutputStream;

/**
 * Collects the bytes of a packet. The message type, once set, is the packet's first byte, so it
 * may be set at any time.
 */
class PacketWriter
{
    private final ByteArrayOutputStream body = new ByteArrayOutputStream();
    private Integer type;

    public void write(byte[] bytes)
    {
        body.writeBytes(bytes);
    }

    /** Appends bytes that are already encoded, as they are. */
    public void writeRaw(byte[] bytes)
    {
        write(bytes);
    }

    public void writeType(int messageType)
    {
        type = messageType;
    }

    public byte[] toBytes()
    {
        if (type == null)
            return body.toByteArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(type);
        out.writeBytes(body.toByteArray());
        return out.toByteArray();
    }
}

package SolbeRo;

/**
 * A handshake message: one byte of message type, then the body of its kind.
 */
abstract class HandshakeMessage
{
    int messageType;

    public abstract void write(PacketWriter w) throws CoreException;

    /**
     * Reads the message type at offset, then the body; returns the offset where parsing stopped.
     */
    public int parseMessage(byte[] data, int offset)
    {
        messageType = data[offset] & 0xFF;
        return parse(data, offset + 1);
    }

    /** Parses the body from offset and returns the offset where parsing stopped. */
    protected abstract int parse(byte[] data, int offset);

    /** Parses what follows the known parts of the body; this base reads nothing more. */
    protected int parseRemainder(byte[] data, int offset)
    {
        return offset;
    }
}

/*
 * Handshake message of type 48, built from a fixed part, a variable part and an extension part.
 * Writing either replays stored raw bytes or serializes the three parts in order. Parsing reads
 * the parts in the same order, stops at the first one that fails, and hands the rest to the base
 * class.
 */
package SolbeRo;

class HandshakeResponse extends HandshakeMessage
{
    FixedPart fixedPart = new FixedPart();
    VariablePart  variablePart = new VariablePart();
    ExtensionPart extension = new ExtensionPart();
    byte[] rawBytes = null;
    
    public HandshakeResponse()
    {
        super();
        messageType = 48;
    }

    @Override
    public void write(PacketWriter w) throws CoreException
    {
        // Raw bytes, when set, take priority and are written as they are; the three parts are then
        // ignored.
        if (rawBytes != null)
        {
            w.writeRaw(rawBytes);
        }
        else
        {
            PacketWriter tempWriter = new PacketWriter();
            fixedPart.write(tempWriter);
            variablePart.write(tempWriter);
            extension.write(tempWriter);

            // The type is written after the three parts into the temporary writer, and only then
            // is the whole buffer copied into w.
            tempWriter.writeType(messageType);
            w.write(tempWriter.toBytes());
        }
    }
    
    @Override
    protected int parse(byte[] data, int offset)
    {

        // Each parse returns the offset where the next part begins. If a part reports it was not
        // parsed, that offset is returned and the later parts are not tried.
        int currentOffset = fixedPart.parse(data, offset);
        if (!fixedPart.parsed)
            return currentOffset;
        currentOffset = variablePart.parse(data, currentOffset);
        if (!variablePart.parsed)
            return currentOffset;
        currentOffset = extension.parse(data, currentOffset);
        if (!extension.parsed)
            return currentOffset;       
        
        return parseRemainder(data, currentOffset);
    }

}

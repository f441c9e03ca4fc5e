/*
 * Checks binary encoding both ways: DataBlockedFrame writes its type and maximum data as QUIC
 * variable-length integers into a Buffer, and HandshakeResponse writes a type byte, a fixed
 * four-byte part and two length-prefixed parts through a PacketWriter and parses them back.
 * Expected bytes are compared as lowercase hex.
 */
package SolbeRo;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.HexFormat;

import org.junit.jupiter.api.Test;

class WireTest
{
    private static String hex(byte[] bytes)
    {
        return HexFormat.of().formatHex(bytes);
    }

    /** Writes a DATA_BLOCKED frame, checks its bytes, reads the type and the value back. */
    private static void roundTrip(long maxData, String expectedHex)
    {
        Buffer buffer = new Buffer();
        new DataBlockedFrame(maxData).writeFields(buffer);
        assertEquals(expectedHex, hex(buffer.toBytes()));
        // readFields is called only after the type has been taken off the buffer here.
        assertEquals(0x14, buffer.readVarLong());
        DataBlockedFrame read = new DataBlockedFrame();
        read.readFields(buffer);
        assertEquals(maxData, read.maxData);
    }

    @Test
    void dataBlockedFrameIsWrittenAndReadBack()
    {
        // 1000000 is above 16383, so it takes the four-byte form: 0x0f4240 with top bits 10 gives
        // 800f4240 after the type byte 14.
        roundTrip(1_000_000, "14800f4240");
        assertEquals("DATA_BLOCKED: (Maximum Data: 1000000)", new DataBlockedFrame(1_000_000).toString());
    }

    @Test
    void varIntsTakeOneTwoFourOrEightBytesAsRfc9000Says()
    {
        // The edges between the lengths, and the eight-byte example of RFC 9000, appendix A.1.
        roundTrip(63, "143f");
        roundTrip(64, "144040");
        roundTrip(16384, "1480004000");
        roundTrip(1L << 30, "14c000000040000000");
        roundTrip(151288809941952652L, "14c2197c5eff14e88c");
        // 2^62 is one past the largest eight-byte value, so writing it is refused.
        assertThrows(IllegalArgumentException.class, () -> new Buffer().writeVarLong(1L << 62));
    }

    private static HandshakeResponse response()
    {
        HandshakeResponse r = new HandshakeResponse();
        r.fixedPart.value = 0x01020304;
        r.variablePart.bytes = new byte[] {5, 6, 7};
        r.extension.bytes = new byte[] {8, 9};
        return r;
    }

    private static byte[] written(HandshakeResponse r) throws Exception
    {
        PacketWriter w = new PacketWriter();
        r.write(w);
        return w.toBytes();
    }

    @Test
    void handshakeResponseIsWrittenAndParsedBack() throws Exception
    {
        byte[] bytes = written(response());
        // Type byte 0x30, that is 48, then the four fixed bytes, then each variable part as a
        // two-byte length and its bytes.
        assertEquals("30" + "01020304" + "0003050607" + "00020809", hex(bytes));

        HandshakeResponse parsed = new HandshakeResponse();
        parsed.messageType = 0;
        assertEquals(bytes.length, parsed.parseMessage(bytes, 0));
        assertEquals(48, parsed.messageType);
        assertEquals(0x01020304, parsed.fixedPart.value);
        assertArrayEquals(new byte[] {5, 6, 7}, parsed.variablePart.bytes);
        assertArrayEquals(new byte[] {8, 9}, parsed.extension.bytes);
    }

    @Test
    void truncatedHandshakeStopsAtTheFirstPartNotWhole() throws Exception
    {
        byte[] bytes = written(response());
        HandshakeResponse cutInExtension = new HandshakeResponse();
        // Fourteen bytes cut to thirteen break the extension, so parsing stops after 1 + 4 + 5 =
        // 10 bytes and marks only complete parts parsed.
        assertEquals(10, cutInExtension.parseMessage(Arrays.copyOf(bytes, bytes.length - 1), 0));
        assertTrue(cutInExtension.variablePart.parsed);
        assertFalse(cutInExtension.extension.parsed);

        HandshakeResponse cutInLength = new HandshakeResponse();
        // Six bytes hold the type, the fixed part and one byte of the two-byte length, so 5 is
        // returned.
        assertEquals(5, cutInLength.parseMessage(Arrays.copyOf(bytes, 6), 0));
        assertTrue(cutInLength.fixedPart.parsed);
        assertFalse(cutInLength.variablePart.parsed);
        assertFalse(cutInLength.extension.parsed);
    }

    @Test
    void rawBytesAreWrittenUnchanged() throws Exception
    {
        HandshakeResponse r = response();
        r.rawBytes = new byte[] {1, 2, 3};
        // When rawBytes is set, write emits them as they are instead of the fields.
        assertArrayEquals(new byte[] {1, 2, 3}, written(r));
    }
}

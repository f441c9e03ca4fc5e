package SolbeRo;

import java.util.Arrays;

/**
 * Bytes written at the end and read from the start, with QUIC variable-length integers
 * (RFC 9000, section 16): the two top bits of the first byte give the length, 1, 2, 4 or 8 bytes.
 */
class Buffer {
	private byte[] bytes = new byte[0];
	private int readPos;

	public void writeVarInt(int value) {
		writeVarLong(value);
	}

	public void writeVarLong(long value) {
		if (value < 0 || value >= 1L << 62) {
			throw new IllegalArgumentException("Value out of the variable-length integer range: " + value);
		}
		int lengthBits = value < 1 << 6 ? 0 : value < 1 << 14 ? 1 : value < 1L << 30 ? 2 : 3;
		int length = 1 << lengthBits;
		int at = bytes.length;
		bytes = Arrays.copyOf(bytes, at + length);
		for (int i = 0; i < length; i++) {
			bytes[at + i] = (byte) (value >>> (8 * (length - 1 - i)));
		}
		bytes[at] |= (byte) (lengthBits << 6);
	}

	public long readVarLong() {
		int first = bytes[readPos] & 0xFF;
		int length = 1 << (first >> 6);
		long value = first & 0x3F;
		for (int i = 1; i < length; i++) {
			value = (value << 8) | (bytes[readPos + i] & 0xFF);
		}
		readPos += length;
		return value;
	}

	/** The bytes written so far. */
	public byte[] toBytes() {
		return bytes.clone();
	}
}

/*
 * Frame that carries one maximum-data value, written as type code 0x14 followed by maxData as a
 * variable-length long.
 */
package SolbeRo;

class DataBlockedFrame extends Frame {
	/** The maximum data value carried by this frame. */
	public long maxData;

	public DataBlockedFrame() {
		type = 0x14;
	}

	public DataBlockedFrame(long blockedData) {
		type = 0x14;
		maxData = blockedData;
	}

	@Override
	public void readFields(Buffer buffer) {
		maxData = buffer.readVarLong();
	}

	/**
	 * readFields reads only the value, while this method writes the 0x14 code before it.
	 */
	@Override
	public void writeFields(Buffer buffer) {
		buffer.writeVarInt(0x14);
		buffer.writeVarLong(maxData);
	}

	@Override
	public String toString() {
		return "DATA_BLOCKED: (Maximum Data: " + maxData + ")";
	}
}

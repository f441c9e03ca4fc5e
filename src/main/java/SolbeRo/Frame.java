package SolbeRo;

/**
 * A frame of a packet. Whoever picks the frame reads its type; readFields reads the rest.
 */
abstract class Frame {
	/** The frame type. */
	public int type;

	public abstract void readFields(Buffer buffer);

	public abstract void writeFields(Buffer buffer);
}

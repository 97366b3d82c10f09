/*
 * Immutable pair of a type byte and a count; ProtoSkipper reads both.
 */
package unnamed;

public final class ByteIntPair
{
	public final int count;
	public final byte type;

	public ByteIntPair(byte type, int count)
	{
		this.type = type;
		this.count = count;
	}
}

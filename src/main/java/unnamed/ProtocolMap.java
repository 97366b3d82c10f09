package unnamed;

/**
 * Header of one entry, as readMapBegin returns it: the type code of the value that follows. Type 0
 * ends the entries.
 */
public final class ProtocolMap
{
	/**
	 * Final, so a header cannot change once read.
	 */
	public final byte type;

	public ProtocolMap(byte type)
	{
		this.type = type;
	}
}

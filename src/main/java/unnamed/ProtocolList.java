package unnamed;

/**
 * Element type and element count as returned by readListBegin.
 */
public final class ProtocolList
{
	/**
	 * size counts the elements that follow, each of elemType.
	 */
	public final byte elemType;
	public final int size;

	public ProtocolList(byte elemType, int size)
	{
		this.elemType = elemType;
		this.size = size;
	}
}

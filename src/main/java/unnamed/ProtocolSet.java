package unnamed;

/**
 * Key type, value type and entry count as returned by readSetBegin.
 */
public final class ProtocolSet
{
	/**
	 * size counts the entries. The key and value types are given once for all of them.
	 */
	public final byte keyType;
	public final byte valueType;
	public final int size;

	public ProtocolSet(byte keyType, byte valueType, int size)
	{
		this.keyType = keyType;
		this.valueType = valueType;
		this.size = size;
	}
}

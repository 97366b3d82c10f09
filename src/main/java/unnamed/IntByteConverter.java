/*
 * Splits an int into four big-endian bytes, so 0x01020304 becomes {1, 2, 3, 4}.
 */
package unnamed;

public class IntByteConverter {
	public static byte[] toBytes(int i)
	{
		byte[] result = new byte[4];
		result[3] = (byte)(i % 256);
		i >>= 8;
		result[2] = (byte)(i % 256);
		i >>= 8;
		result[1] = (byte)(i % 256);
		i >>= 8;
		result[0] = (byte)(i % 256);
		return result;
	}
}

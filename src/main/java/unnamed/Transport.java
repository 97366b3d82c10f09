package unnamed;

public abstract class Transport {
	/**
	 * 读取获取的数据
	 *
	 * @param b            the buffer into which the data is read.
	 * @param off          the start offset in array <code>b</code> at which the data is
	 *                     written.
	 * @return the number of bytes read.
	 * @throws ApiException
	 */
	public abstract int read(byte[] b, int off, int len) throws ApiException;

	/**
	 * Does nothing by default. Transports that can skip override it.
	 */
	public void skip(int count) {

	}

	/**
	 * Null and 0 mean the transport exposes no backing array.
	 */
	public byte[] getArray() {
		return null;
	}

	public int getPosition() {
		return 0;
	}

	public abstract void write(byte[] b, int off, int len) throws ApiException;

	/**
	 * -1 by default, meaning the count is not known.
	 */
	public int remaining() {
		return -1;
	}

	/**
	 * Loops until exactly len bytes are read. Short reads are joined, so 10 bytes may come as 4 +
	 * 6.
	 */
	public int readFully(byte[] b, int off, int len) throws ApiException {
		int originalLen = len;
		while (len > 0) {
			int count = read(b, off, len);
			// A read of 0 or less is taken as end of data and throws, with the count so far in the
			// message.
			if (count <= 0) {
				throw new ApiException("Cannot read. Remote side has closed. Tried to read " + originalLen +
						" bytes, but only got " + (originalLen - len) + " bytes.");
			}
			off += count;
			len -= count;
		}
		return originalLen - len;
	}
}

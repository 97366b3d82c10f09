/*
 * Read-only Transport over a window of a byte array. setRange or wrap sets buffer, position and
 * limit; read copies from position and advances it; write always throws.
 */
package unnamed;

public final class ByteArrayInput extends Transport {
	public byte[] buffer;
	public int position;
	public int limit;

	/**
	 * Clamps length to limit minus position, so position 8, limit 10 and length 5 copies 2 bytes
	 * and returns 2; with nothing left it returns 0.
	 */
	@Override
	public int read(byte[] b, int offset, int length) {
		int availableLength = remaining();
		if (length > availableLength) {
			length = availableLength;
		}
		if (length > 0) {
			System.arraycopy(buffer, position, b, offset, length);
			skip(length);
		}
		return length;
	}

	@Override
	public void skip(int count) {
		position += count;
	}

	@Override
	public byte[] getArray() {
		return buffer;
	}

	@Override
	public int getPosition() {
		return position;
	}

	@Override
	public void write(byte[] b, int offset, int length) {
		throw new UnsupportedOperationException("No writing allowed!");
	}

	@Override
	public int remaining() {
		return limit - position;
	}

	public void wrap(byte[] buffer) {
		setRange(buffer, 0, buffer.length);
	}

	public void setRange(byte[] buffer, int offset, int size) {
		this.buffer = buffer;
		this.position = offset;
		this.limit = offset + size;
	}
}

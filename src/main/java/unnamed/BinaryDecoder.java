package unnamed;

public class BinaryDecoder {

	public BinaryDecoder(ProtocolFactory protocolFactory) {
		decoder = protocolFactory.getProtocol(buffer);
	}

	/**
	 * 将 buf 中的数据读入 src，结束后重置 decoder
	 * 
	 * @param src
	 * @param buf
	 * @throws BaseException
	 */
	public void process(Marshallable src, byte[] buf) throws BaseException {
		try {
			buffer.wrap(buf);
			src.read(decoder);
		} finally {
			// Reset runs even when the read throws, so the next call starts fresh.
			decoder.reset();
		}
	}

	public final ByteArrayInput buffer = new ByteArrayInput();
	public final MessageProtocol decoder;
}

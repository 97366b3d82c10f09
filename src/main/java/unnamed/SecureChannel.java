package unnamed;

public class SecureChannel {

	public SecureChannel(Interceptor interceptor) {
		session = interceptor.intercept(buffer);
	}

	/**
	 * 将 buf 中的数据读入 src，结束后重置 session
	 * 
	 * @param src
	 * @param buf
	 * @throws BaseException
	 */
	public void process(Marshallable src, byte[] buf) throws BaseException {
		try {
			buffer.wrap(buf);
			src.read(session);
		} finally {
			session.reset();
		}
	}

	public final ByteArrayInput buffer = new ByteArrayInput();
	public final MessageProtocol session;
}

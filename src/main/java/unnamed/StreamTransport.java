/*
 * Sends written bytes straight to the wrapped stream and turns an IOException into an ApiException
 * with code 0. Any read attempt fails at once.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Write-only transport over an OutputStream.
 */
public final class StreamTransport extends Transport {
	public final OutputStream out;

	public StreamTransport(OutputStream out) {
		this.out = out;
	}

	@Override
	public int read(byte[] b, int off, int len) {
		throw new UnsupportedOperationException("No reading allowed!");
	}

	@Override
	public void write(byte[] b, int off, int len) throws ApiException {
		try {
			out.write(b, off, len);
		} catch (IOException e) {
			throw new ApiException(0, e);
		}
	}
}

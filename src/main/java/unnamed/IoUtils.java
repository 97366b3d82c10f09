package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helpers for the disk cache.
 */
public final class IoUtils {

	/**
	 * Copies is to os in bufferSize chunks. Returns false when the listener (may be null) stops the
	 * copy, true when is is used up. Neither stream is closed.
	 */
	public static boolean copyStream(InputStream is, OutputStream os, ProgressListener listener, int bufferSize)
			throws IOException {
		// available() may be an estimate or 0, so current can pass total. Listeners must allow
		// that.
		int total = is.available();
		int current = 0;
		byte[] bytes = new byte[bufferSize];
		int count;
		// Reads until end of stream. A read of 0 bytes just loops again.
		while ((count = is.read(bytes)) != -1) {
			os.write(bytes, 0, count);
			current += count;
			if (listener != null && !listener.onBytesCopied(current, total)) {
				// Stopping early skips the flush, so part of the data may still sit unflushed in
				// os.
				return false;
			}
		}
		os.flush();
		return true;
	}

	/**
	 * Null is allowed. An IOException on close is dropped.
	 */
	public static void closeSilently(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				// nothing to do
			}
		}
	}

	/**
	 * Told how far a copy has come; total is what the source reported available at the start.
	 */
	public interface ProgressListener {
		/**
		 * @return <b>false</b> to stop the copy
		 */
		boolean onBytesCopied(int current, int total);
	}
}

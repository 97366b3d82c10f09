package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Cache for {@link Bitmap images} on the file system.
 * 
 */
public interface DiskCache {

	/**
	 * Returns file object respecting to incoming image key. The file name is
	 * built by a {@link FileNameGenerator#generate(String) filename generator}.
	 * 
	 * @param key
	 *            image key
	 * @return {@link File} of incoming image key
	 */
	File getFile(String key);

	/**
	 * Saves image stream in disk cache.<br />
	 * Incoming image stream shouldn't be closed in this method.
	 * 
	 * @param key
	 *            Image key
	 * @param imageStream
	 *            Input stream
	 * @param listener
	 *            Read and compress process listener
	 * @return <b>true</b> - if image was successfully saved in disk cache;<br />
	 *         <b>false</b> - if image wasn't saved in disk cache.
	 * @throws IOException
	 */
	boolean saveStream(String key, InputStream imageStream, IoUtils.ProgressListener listener) throws IOException;

	/**
	 * Saves bitmap in disk cache.
	 * 
	 * @param key
	 *            Image key
	 * @param bitmap
	 *            Image
	 * @return <b>true</b> - if image was successfully saved in disk cache;<br />
	 *         <b>false</b> - if image wasn't saved in disk cache.
	 * @throws IOException
	 */
	boolean saveBitmap(String key, Bitmap bitmap) throws IOException;
}

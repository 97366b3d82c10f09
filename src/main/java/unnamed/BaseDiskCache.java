package unnamed;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base disk cache. Implements common functionality for disk cache. Provide protected methods for physical cache
 * manipulations.
 * <p/>
 * <b>NOTE:</b> This class can effectively work with {@linkplain FileNameGenerator file name generators} which every
 * two uris generate unique file name.
 * 
 */
public abstract class BaseDiskCache implements DiskCache {

	public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;

	/**
	 * Used both as the output stream buffer and as the copy chunk size.
	 */
	public int bufferSize = 32 * 1024; // 32 Kb

	public final File cacheDir;
	public final File reserveCacheDir;

	public final FileNameGenerator fileNameGenerator;

	public Bitmap.CompressFormat compressFormat = DEFAULT_COMPRESS_FORMAT;
	public int compressQuality = 100;

	/**
	 * @param cacheDir
	 *            Directory for file caching
	 */
	public BaseDiskCache(File cacheDir) {
		this(cacheDir, null);
	}

	/**
	 * @param cacheDir
	 *            Directory for file caching
	 * @param reserveCacheDir
	 *            Reserve directory for file caching. It's used when the
	 *            primary directory isn't available.
	 */
	public BaseDiskCache(File cacheDir, File reserveCacheDir) {
		this(cacheDir, reserveCacheDir, DefaultConfig.createFileNameGenerator());
	}

	/**
	 * @param cacheDir
	 *            Directory for file caching
	 * @param reserveCacheDir
	 *            Reserve directory for file caching. It's used when the
	 *            primary directory isn't available.
	 */
	public BaseDiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator) {
		if (cacheDir == null) {
			throw new IllegalArgumentException("cacheDir argument must be not null");
		}
		if (fileNameGenerator == null) {
			throw new IllegalArgumentException("fileNameGenerator argument must be not null");
		}

		this.cacheDir = cacheDir;
		// May be null; generateFile then never falls back.
		this.reserveCacheDir = reserveCacheDir;
		this.fileNameGenerator = fileNameGenerator;
	}

	@Override
	public File getFile(String key) {
		return generateFile(key);
	}

	/**
	 * Writes to a ".tmp" sibling and renames it, so a partly written file never appears under the
	 * final name.
	 */
	@Override
	public boolean saveStream(String key, InputStream imageStream, IoUtils.ProgressListener listener)
			throws IOException {
		File imageFile = generateFile(key);
		File tmpFile = new File(imageFile.getAbsolutePath() + ".tmp");
		boolean savedSuccessfully = false;
		try {
			OutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile), bufferSize);
			try {
				savedSuccessfully = IoUtils.copyStream(imageStream, os, listener, bufferSize);
			} finally {
				IoUtils.closeSilently(os);
			}
		} finally {
			// Also runs when the copy throws; savedSuccessfully is still false then, so the temp
			// file is deleted before the exception propagates.
			if (savedSuccessfully && !tmpFile.renameTo(imageFile)) {
				savedSuccessfully = false;
			}
			if (!savedSuccessfully) {
				tmpFile.delete();
			}
		}
		return savedSuccessfully;
	}

	/**
	 * Same temp-then-rename scheme as saveStream. The bitmap is recycled after any write that ends
	 * without an exception, even a failed one, so callers must not reuse it.
	 */
	@Override
	public boolean saveBitmap(String key, Bitmap bitmap) throws FileNotFoundException {
		File imageFile = generateFile(key);
		File tmpFile = new File(imageFile.getAbsolutePath() + ".tmp");
		// Opened before the try: if the temp file cannot be created, FileNotFoundException leaves
		// the bitmap unrecycled.
		OutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile), bufferSize);
		boolean savedSuccessfully = false;
		try {
			savedSuccessfully = bitmap.compress(compressFormat, compressQuality, os);
		} finally {
			IoUtils.closeSilently(os);
			if (savedSuccessfully && !tmpFile.renameTo(imageFile)) {
				savedSuccessfully = false;
			}
			if (!savedSuccessfully) {
				tmpFile.delete();
			}
		}
		bitmap.recycle();
		return savedSuccessfully;
	}

	/**
	 * Returns file object (not null) for incoming parameters
	 * 
	 * @param url
	 *            Key which comes to
	 *            {@link FileNameGenerator#generate(String)} method
	 */
	public File generateFile(String url) {
		String fileName = fileNameGenerator.generate(url);
		File dir = cacheDir;
		// Falls back only when cacheDir is missing and cannot be created. If the reserve is
		// unusable too, the file still points into cacheDir and later writes fail.
		if (!cacheDir.exists() && !cacheDir.mkdirs()) {
			if (reserveCacheDir != null && (reserveCacheDir.exists() || reserveCacheDir.mkdirs())) {
				dir = reserveCacheDir;
			}
		}
		return new File(dir, fileName);
	}
}

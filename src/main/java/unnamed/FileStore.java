/*
 * Disk cache that adds no behaviour of its own, passing its directories and file-name generator to
 * BaseDiskCache.
 */
package unnamed;

import java.io.File;

/**
 * 文件缓存类
 */

public class FileStore extends BaseDiskCache {
    public FileStore(File directory) {
        super(directory);
    }
    public FileStore(File directory, File dataDirectory, FileNameGenerator builder) {
        super(directory, dataDirectory, builder);
    }
}

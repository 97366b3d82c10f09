package unnamed;

/**
 * Makes the cache file name of an image uri.
 */
public interface FileNameGenerator {
	/**
	 * The same uri must always give the same name, or the cached file is never found again.
	 */
	String generate(String imageUri);
}

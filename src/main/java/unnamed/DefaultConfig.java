package unnamed;

/**
 * Defaults of the image loader.
 */
public final class DefaultConfig {

	/**
	 * Names a file by the hash of its uri.
	 */
	public static FileNameGenerator createFileNameGenerator() {
		return new FileNameGenerator() {
			@Override
			public String generate(String imageUri) {
				// The hash as a decimal string. Two uris with the same hash share one file name.
				return String.valueOf(StringUtils.computeHash(imageUri));
			}
		};
	}
}

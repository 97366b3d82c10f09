package unnamed;

/**
 * Defines image source types
 * 
 */
public enum ImageSource {
	/**
	 * The order of the constants fixes their ordinal values.
	 */
	NETWORK, DISC_CACHE, MEMORY_CACHE
}

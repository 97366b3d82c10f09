package unnamed;

/**
 * Tidies text before it is decoded.
 */
public final class TextNormalizer {

    /**
     * The value without leading and trailing white space; null stays null.
     */
    public static String normalize(String value) {
        // trim() also drops control characters, e.g. "\t7 \n" gives "7".
        return value == null ? null : value.trim();
    }
}

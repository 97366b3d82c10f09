/*
 * Normalizes text through TextNormalizer and can also decode it from Base64.
 */
package unnamed;

public class StringDecoder {
    public StringDecoder() {
    }

    public String normalize(String value) {
        return TextNormalizer.normalize(value);
    }

    public String decodeBase64(String value) {
        String normalized = TextNormalizer.normalize(value);
        String result = null;
        // Null is returned when the normalized value is null or empty, or when Base64 decoding
        // rejects it; the decoded bytes become a String in the platform default charset.
        if (!StringUtils.isNullOrEmpty(normalized)) {
            try {
                byte[] bytes = android.util.Base64.decode(normalized, android.util.Base64.DEFAULT);
                result = new String(bytes);
            } catch (IllegalArgumentException e) {
                // invalid input: result stays null
            }
        }
        return result;
    }
}

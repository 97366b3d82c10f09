/*
 * String helpers: a 31-based rolling hash and a null-or-empty check.
 */
package unnamed;

import java.util.regex.Pattern;

public class StringUtils {
    private static final Pattern GET_COLLAPSE_REGEX = Pattern.compile("([\t\r\n])+");

    /**
     * Same formula as String.hashCode, with int overflow wrapping; "ab" gives 31*97+98 = 3105, an
     * empty string gives 0, and null throws.
     */
    public static int computeHash(String inputString) {
        int hash = 0;
        if (inputString.length() > 0) {
            for (char c : inputString.toCharArray()) {
                hash = 31 * hash + c;
            }
        }
        return hash;
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() <= 0;
    }
}

/*
 * Hashes a text with a key appended into a 32-character hex string.
 */
package unnamed;

import java.security.MessageDigest;

public class Md5Util {
	/** Lowercase hex MD5 of text + key. */
	public static String md5(String text, String key) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest((text + key).getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// The mask b & 0xff turns a negative byte such as -1 into 255, which prints as ff.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}

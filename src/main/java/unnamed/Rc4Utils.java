/*
 * RC4 stream cipher. createState runs the key schedule into a 256-entry permutation and two
 * counters, and crypt XORs each byte with the next keystream byte, so the same call both encrypts
 * and decrypts. decrypt builds a fresh state from an embedded key on every call.
 */
package unnamed;

/**
 * RC4加密算法
 * 
 */
public class Rc4Utils {

	public static byte[] decrypt(byte[] buf) {

		if (null != buf) {

			final String key = "QrMgt8GGYI6T52ZY5AnhtxkLzb8egpFn3j5JELI8H6wtACbUnZ5cc3aYTsTRbmkAkRJeYbtx92LPBWm7nBO9UIl7y5i5MQNmUZNf5QENurR5tGyo7yJ2G0MBjWvy6iAtlAbacKP0SwOUeUWx5dsBdyhxa7Id1APtybSdDgicBDuNjI0mlZFUzZSS9dmN8lBD0WTVOMz0pRZbR3cysomRXOO1ghqjJdTcyDIxzpNAEszN8RMGjrzyU7Hjbmwi6YNK";

			// A new state per call means each buffer is decrypted from the start of the keystream.
			final State state = createState(key);
			if (null != state) {
				return crypt(buf, state);
			}

		}

		return null;
	}

	/**
	 * 加密或解密
	 * 
	 * @param buf
	 * @param state
	 * @return
	 */
	public static byte[] crypt(byte[] buf, State state) {
		if (null != buf && null != state) {

			int keyIndex = state.keyIndex;
			int swapIndex = state.swapIndex;
			// The buffer is changed in place and returned. The state keeps the advanced counters
			// and permutation, so a second call continues the keystream.
			for (int i = 0; i < buf.length; ++i) {

				keyIndex = (keyIndex + 1) % 256;
				swapIndex = (swapIndex + state.sbox[keyIndex]) % 256;

				// 交换I和J位置的元素值
				int tmp = state.sbox[keyIndex];
				state.sbox[keyIndex] = state.sbox[swapIndex];
				state.sbox[swapIndex] = tmp;

				int keystreamIndex = (state.sbox[keyIndex] + state.sbox[swapIndex]) % 256;
				buf[i] = (byte) (buf[i] ^ (byte) state.sbox[keystreamIndex]);
			}

			// 计数器的增长
			state.keyIndex = keyIndex;
			state.swapIndex = swapIndex;
			return buf;
		}
		return null;
	}

	public static State createState(String key) {
		if (null == key) {
			return null;
		}

		State state = new State();

		// identity sbox
		for (int i = 0; i < 256; ++i) {
			state.sbox[i] = i;
		}

		// initialize
		state.keyIndex = 0;
		state.swapIndex = 0;

		int keyCharIndex = 0, swapIndex = 0;

		try {

			for (int i = 0; i < 256; ++i) {

				// An empty key makes charAt(0) throw, and the catch below turns that into a null
				// state.
				swapIndex = (key.charAt(keyCharIndex) + state.sbox[i] + swapIndex) % 256;

				// 交换I和J位置的元素值
				int tmp = state.sbox[i];
				state.sbox[i] = state.sbox[swapIndex];
				state.sbox[swapIndex] = tmp;

				keyCharIndex = (keyCharIndex + 1) % key.length();
			}

		} catch (Exception e) {
			return null;
		}
		return state;
	}

	public static class State {
		// len == 256
		public int sbox[] = new int[256];
		// 计数器
		public int keyIndex;
		public int swapIndex;
	}
}

/*
 * Static comparison helpers return -1, 0 or 1 for primitives, and ByteBuffer utilities copy bytes
 * and print hex. A DeepComparator orders nulls, lists, sets, maps, byte arrays and Comparables.
 * Collections are compared by size first, then element by element. Maps and sets are first copied
 * into sorted trees ordered by the same shared comparator, so nested values compare recursively.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

public final class CompareUtils {
	/** Compares bytes signed */
	public static int compareBytes(final byte o1, final byte o2) {
		if (o1 < o2)
			return -1;
		if (o2 < o1)
			return 1;
		return 0;
	}

	/** Compares doubles */
	public static int compareDoubles(double double1, double double2) {
		// A NaN argument makes both tests false, so it compares equal to everything.
		if (double1 < double2)
			return -1;
		if (double2 < double1)
			return 1;
		return 0;
	}

	/** Compares integers */
	public static int compareInts(int int1, int int2) {
		if (int1 < int2)
			return -1;
		if (int2 < int1)
			return 1;
		return 0;
	}

	/** Compares longs */
	public static int compareLongs(long long1, long long2) {
		if (long1 < long2)
			return -1;
		if (long2 < long1)
			return 1;
		return 0;
	}

	/** Compare comparable objects */
	@SuppressWarnings("unchecked")
	public static int compareComparables(final Comparable<?> c1,
			final Comparable<?> c2) {
		return ((Comparable<Object>) c1).compareTo(c2);
	}

	public static int compareStrings(final String one, final String other) {
		return one.compareTo(other);
	}

	/**
	 * Copies from the backing array starting at the buffer's position, without moving that
	 * position; the buffer must be array-backed, and to must hold count bytes from offset.
	 */
	public static int copyRemaining(ByteBuffer from, byte[] to, int offset) {
		int count = from.remaining();
		System.arraycopy(from.array(), from.arrayOffset() + from.position(),
				to, offset, count);
		return count;
	}

	/**
	 * This class does a deep comparison.
	 * 
	 */
	public static class DeepComparator implements Comparator<Object> {
		@Override
		@SuppressWarnings("unchecked")
		public int compare(Object one, Object two) {
			// Nulls sort first; otherwise the type of one picks the branch and two is cast to that
			// type, so a List against a Set throws ClassCastException.
			if (one == null && two == null)
				return 0;
			if (one == null)
				return -1;
			if (two == null)
				return 1;

			if (one instanceof List<?>) {
				return compareLists((List<?>) one, (List<?>) two);
			}
			if (one instanceof Set<?>) {
				return compareSets((Set<?>) one, (Set<?>) two);
			}
			if (one instanceof Map<?, ?>) {
				return compareMaps((Map<?, ?>) one, (Map<?, ?>) two);
			}
			if (one instanceof byte[]) {
				return compareByteArrays((byte[]) one, (byte[]) two);
			}
			return compareComparables((Comparable<Object>) one,
					(Comparable<Object>) two);
		}

	}

	/**
	 * Shared raw instance that the collection comparisons below call back into for their elements,
	 * keys and values.
	 */
	public static final Comparator comparator = new DeepComparator();

	public static int compareLists(List<?> one, List<?> two) {
		// Size decides first: [5] against [1, 2] gives -1 without comparing any element.
		int c = compareInts(one.size(), two.size());
		if (c != 0)
			return c;
		for (int i = 0; i < one.size(); i++) {
			c = comparator.compare(one.get(i), two.get(i));
			if (c != 0)
				return c;
		}
		return 0;
	}

	public static int compareMaps(Map<?, ?> one, Map<?, ?> two) {
		int c = compareInts(one.size(), two.size());
		if (c != 0)
			return c;
		// Sorting both copies with the deep comparator makes the pairwise walk independent of each
		// map's own iteration order.
		SortedMap<Object, Object> sortedOne = new TreeMap<Object, Object>(
				comparator);
		sortedOne.putAll(one);
		Iterator<Map.Entry<Object, Object>> oneIter = sortedOne.entrySet()
				.iterator();
		SortedMap<Object, Object> sortedTwo = new TreeMap<Object, Object>(
				comparator);
		sortedTwo.putAll(two);
		Iterator<Map.Entry<Object, Object>> twoIter = sortedTwo.entrySet()
				.iterator();
		while (oneIter.hasNext() && twoIter.hasNext()) {
			Map.Entry<Object, Object> oneEntry = oneIter.next();
			Map.Entry<Object, Object> twoEntry = twoIter.next();
			c = comparator.compare(oneEntry.getKey(), twoEntry.getKey());
			if (c != 0)
				return c;
			c = comparator.compare(oneEntry.getValue(), twoEntry.getValue());
			if (c != 0)
				return c;
		}
		return 0;
	}

	public static int compareSets(Set<?> one, Set<?> two) {
		int c = compareInts(one.size(), two.size());
		if (c != 0)
			return c;
		// Sorted copies let two sets that hold the same items in different hash orders compare as
		// 0.
		SortedSet<Object> sortedOne = new TreeSet<Object>(comparator);
		sortedOne.addAll(one);
		SortedSet<Object> sortedTwo = new TreeSet<Object>(comparator);
		sortedTwo.addAll(two);
		Iterator<Object> oneIter = sortedOne.iterator();
		Iterator<Object> twoIter = sortedTwo.iterator();
		while (oneIter.hasNext() && twoIter.hasNext()) {
			Object oneItem = oneIter.next();
			Object twoItem = twoIter.next();
			c = comparator.compare(oneItem, twoItem);
			if (c != 0)
				return c;
		}
		return 0;
	}

	/**
	 * Compares shorts signed
	 * 
	 * @param o1
	 * @param o2
	 * @return negative if o1&lt;o2, positive if o1&gt;o2, 0 otherwise
	 */
	public static int compareShorts(short o1, short o2) {
		if (o1 < o2)
			return -1;
		if (o2 < o1)
			return 1;
		return 0;
	}

	public static int compareBooleans(final boolean one, final boolean other) {
		// false sorts before true, as Boolean.compareTo defines.
		return Boolean.valueOf(one).compareTo(other);
	}

	public static int compareByteArrays(final byte[] one,
			final byte[] two) {
		// Length decides first, then signed bytes, so {(byte) 0x80} sorts before {0x01} because
		// -128 is less than 1.
		int c = compareInts(one.length, two.length);
		if (c != 0)
			return c;
		for (int i = 0; i < one.length; i++) {
			c = compareBytes(one[i], two[i]);
			if (c != 0)
				return c;
		}

		return 0;
	}

	public static String toHex(byte b) {
		// OR with 0x100 forces three hex digits and the mask strips sign extension, so 10 becomes
		// "10a" and -1 becomes "1ff"; dropping the first character leaves "0A" and "FF".
		String x = Integer.toHexString(0x1ff & (b | 0x100));
		return x.toUpperCase().substring(1);
	}

	/**
	 * Appends at most 128 of the buffer's bytes, from its start to its limit, as hex, then "..."
	 * if cut.
	 *
	 * @param value
	 * @param b
	 *            StringBuilder to stick the text in
	 */
	public static void appendHex(ByteBuffer value, StringBuilder b) {
		byte[] bytes = value.array();
		final int offset = value.arrayOffset();
		int end = offset + value.limit();
		// Output is capped at 128 bytes, so a limit of 200 prints 128 space-separated pairs
		// followed by "...".
		int n = 128;
		if (end - offset > n) {
			end = offset + n;
		}
		for (int i = offset; i < end; ++i) {
			if (i > offset)
				b.append(" ");
			b.append(toHex(bytes[i]));
		}
		if (end != offset + value.limit()) {
			b.append("...");
		}
	}

	/** Returns a byte array that is filled by the ByteBuffer contents */
	public static byte[] toByteArray(ByteBuffer b) {
		// A whole-array buffer returns its backing array itself, so writes to the result show in
		// the buffer; otherwise the remaining bytes are copied into a new array.
		if (isWholeArray(b)) {
			return b.array();
		}
		byte[] t = new byte[b.remaining()];
		copyRemaining(b, t, 0);

		return t;
	}

	/**
	 * @return True if the whole backing array of the {@link ByteBuffer} is
	 *         taken up by this <code>b</code>
	 */
	public static boolean isWholeArray(ByteBuffer b) {
		return b.hasArray() && b.position() == 0 && b.arrayOffset() == 0
				&& b.remaining() == b.capacity();
	}

	public static ByteBuffer toArrayBuffer(ByteBuffer buffer) {
		if (isWholeArray(buffer))
			return buffer;
		// Wraps a fresh copy, so the new buffer starts at position 0 with its own array.
		ByteBuffer newBuffer = ByteBuffer.wrap(toByteArray(buffer));
		return newBuffer;
	}

}

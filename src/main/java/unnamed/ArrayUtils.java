/*
 * Static helpers that copy the slice [startIndex, endIndex) of one array into another array at an
 * offset.
 */
package unnamed;

public abstract class ArrayUtils extends BaseCallbackBase {

	public static void copyInts(int destinationOffset, int startIndex, int endIndex, int[] source, int[] destination) {
		// These getClass calls throw NullPointerException on a null array before any copying
		// starts.
		source.getClass();
		destination.getClass();
		System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
	}

	public static void copyObjects(Object[] source, Object[] destination, int destinationOffset, int startIndex, int endIndex) {
		source.getClass();
		destination.getClass();
		System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
	}

	public static void copyObjectsFrom(Object[] source, Object[] destination, int startIndex, int endIndex, int defaultMask) {
		// Bit 4 of defaultMask makes the copy start at index 0 instead of startIndex, and the
		// destination offset is always 0. For example, mask 4 with start 2 and end 5 copies
		// source[0..4] into destination[0..4].
		copyObjects(source, destination, 0, (defaultMask & 4) != 0 ? 0 : startIndex, endIndex);
	}
}

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.codec

import okio.SegmentedByteString

/**
 * Searches [fromIndex, toIndex); returns the index on a match, else -(insertion point + 1).
 */
internal fun binarySearch(array: IntArray, value: Int, fromIndex: Int, toIndex: Int): Int {
    var low: Int = fromIndex
    var high: Int = toIndex - 1
    while (low <= high) {
        // ushr keeps the midpoint right when low + high overflows.
        val mid: Int = ((low + high) ushr 1)
        val midVal = array[mid]
        when {
            midVal < value -> low = mid + 1
            midVal > value -> high = mid - 1
            else                                   -> return mid
        }
    }
    return -(low + 1)
}

/**
 * Searches the first `K().size` entries of `J()` for `offset + 1` and returns the match, or the
 * insertion point when there is none.
 */
internal fun SegmentedByteString.segmentIndex(offset: Int): Int {
    // inv() turns -(p + 1) back into p; -3 gives 2.
    return binarySearch(directory, offset + 1, 0, segments.size).let { if (it < 0) it.inv() else it }
}

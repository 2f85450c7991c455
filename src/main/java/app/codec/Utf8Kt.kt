@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.codec

import okio.Buffer
import okio.ByteString

/**
 * Lowercase, so each digit's index equals its value.
 */
internal val HEX_DIGITS =
  charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

/** Exposes [utf8IndexOf] to the rest of the module. */
internal fun ByteArray.safeUtf8Index(charIndex: Int): Int {
  return utf8IndexOf(charIndex)
}

/**
 * Accepts either case; any other char throws IllegalArgumentException.
 */
internal fun Char.hexDigitValue(): Int {
  return when (this) {
    in '0'..'9' -> this - '0'
    in 'a'..'f' -> this - 'a' + 10
    in 'A'..'F' -> this - 'A' + 10
    else -> throw IllegalArgumentException("Unexpected hex digit: $this")
  }
}

/**
 * Returns how many UTF-16 chars the code points before index [charIndex] take (all of them if
 * there are fewer), or -1 if malformed UTF-8, U+FFFD or a control character other than '\n'
 * and '\r' comes first.
 */
private fun ByteArray.utf8IndexOf(charIndex: Int): Int {
  var byteIndex = 0
  var charCount = 0
  // Counts code points, one per loop pass, not UTF-16 units.
  var numCodeUnitsVisited = 0

  // A malformed sequence is only accepted where the requested index is reached.
  fun malformed(): Int = if (numCodeUnitsVisited == charIndex) charCount else -1

  while (byteIndex < size) {
    val b0 = this[byteIndex].toInt()
    val codePoint: Int
    val byteCount: Int
    when {
      // 0xxxxxxx: one byte.
      b0 >= 0 -> {
        codePoint = b0
        byteCount = 1
      }
      // 110xxxxx: two bytes.
      b0 shr 5 == -2 -> {
        // A sequence cut off by the end of the array is malformed.
        if (byteIndex + 1 >= size) return malformed()
        val b1 = this[byteIndex + 1].toInt()
        if (b1 and 0xc0 != 0x80) return malformed()
        // The constant clears the sign extension and the marker bits.
        codePoint = b1 xor 0xf80 xor (b0 shl 6)
        // Rejects overlong encodings of ASCII.
        if (codePoint < 0x80) return malformed()
        byteCount = 2
      }
      // 1110xxxx: three bytes.
      b0 shr 4 == -2 -> {
        if (byteIndex + 2 >= size) return malformed()
        val b1 = this[byteIndex + 1].toInt()
        if (b1 and 0xc0 != 0x80) return malformed()
        val b2 = this[byteIndex + 2].toInt()
        if (b2 and 0xc0 != 0x80) return malformed()
        // The constant clears the sign extension and the marker bits.
        codePoint = b2 xor -0x1e080 xor (b1 shl 6) xor (b0 shl 12)
        if (codePoint < 0x800) return malformed()
        // UTF-8 may not encode surrogate code points.
        if (codePoint in 0xd800..0xdfff) return malformed()
        byteCount = 3
      }
      // 11110xxx: four bytes.
      b0 shr 3 == -2 -> {
        if (byteIndex + 3 >= size) return malformed()
        val b1 = this[byteIndex + 1].toInt()
        if (b1 and 0xc0 != 0x80) return malformed()
        val b2 = this[byteIndex + 2].toInt()
        if (b2 and 0xc0 != 0x80) return malformed()
        val b3 = this[byteIndex + 3].toInt()
        if (b3 and 0xc0 != 0x80) return malformed()
        // The constant clears the sign extension and the marker bits.
        codePoint = b3 xor 0x381f80 xor (b2 shl 6) xor (b1 shl 12) xor (b0 shl 18)
        if (codePoint > 0x10ffff) return malformed()
        if (codePoint in 0xd800..0xdfff) return malformed()
        // Rejects overlong four-byte forms of BMP code points.
        if (codePoint < 0x10000) return malformed()
        byteCount = 4
      }
      else -> return malformed()
    }
    // Returns before the checks below, so the code point at the index is not screened.
    if (numCodeUnitsVisited++ == charIndex) return charCount
    if (codePoint != '\n'.code && codePoint != '\r'.code &&
      (codePoint in 0..31 || codePoint in 127..159) || codePoint == 0xfffd) {
      return -1
    }
    // Code points above the BMP take a surrogate pair, two chars.
    charCount += if (codePoint < 0x10000) 1 else 2
    byteIndex += byteCount
  }
  // Reached when charIndex is past the last code point.
  return charCount
}

/** Writes [byteCount] bytes of `h()`, starting at [offset], to [buffer]. */
internal fun ByteString.writeTo(
    buffer: Buffer,
    offset: Int,
    byteCount: Int
) {
  buffer.write(data, offset, byteCount)
}

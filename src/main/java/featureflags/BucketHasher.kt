package featureflags

import okio.Buffer
import okio.ByteString.Companion.toByteString

/**
 * Deterministically maps a user key onto the interval [0.0, 1.0].
 */
internal object BucketHasher {
    /**
     * Returns a double between 0.0 and 1.0 given a user key
     */
    fun bucketFraction(userKey: ByteArray): Double {
        // Dividing by 65535, the largest UShort, maps 0 to 0.0 and 65535 to 1.0 inclusive.
        return hashKey(userKey, false).toUnitInterval()
    }

    /**
     * Returns a double between 0.0 and 1.0 given a user key. The lowest bit of the
     * first byte of [userKey] is flipped in place before the key is used.
     */
    fun bucketFractionForRule(userKey: ByteArray): Double {
        return hashKey(userKey, true).toUnitInterval()
    }

    /**
     * Derives an unsigned short from [userKey]; with [two] set, the first byte is altered first.
     */
    private fun hashKey(userKey: ByteArray, two: Boolean): UShort {
        if (two) {
            // Mutates the caller's array, so the same bytes then hash to a second bucket; needs a
            // non-empty key.
            userKey[0] = (userKey[0].toInt() xor 1).toByte()
        }

        return Buffer().write(userKey.toByteString().md5()).readShort().toUShort()
    }

    /**
     * Maps a UShort to a Double on the interval [0.0, 1.0]
     */
    private fun UShort.toUnitInterval() = this.toDouble() / 65535
}

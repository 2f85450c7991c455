// Stand-in for the Garsatia device-fingerprint SDK (not served here): random bytes, hex text and input obfuscation.
package com.garsatia.core.util

import java.security.MessageDigest
import java.security.SecureRandom

object ByteUtils {
    private val random = SecureRandom()

    fun getSomeBytes(count: Int): ByteArray = ByteArray(count).also { random.nextBytes(it) }

    fun bytesToHexString(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }

    /** The SHA-256 of the input as hex, so pasted text is never sent as it is. */
    fun obfuscateInput(input: String?): String? =
        input?.let { bytesToHexString(MessageDigest.getInstance("SHA-256").digest(it.toByteArray())) }
}

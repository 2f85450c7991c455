/*
 * Collects key/value pairs in insertion order and serializes them as space-separated key:value
 * tokens. A value can optionally be Base64-encoded before it is stored.
 */
package app.params

import android.util.Base64

class QueryParams {
    private val params = LinkedHashMap<String, String>()

    fun serialize(): String {
        val stringBuilder = StringBuilder()
        params.entries.forEach { entry ->
            val key = entry.key
            val value = entry.value
            stringBuilder.append(key).append(":").append(value).append(" ")
        }
        // Drop the trailing separator, if any
        if (stringBuilder.isNotEmpty()) {
            // For example, {a→1, b→2} gives "a:1 b:2", and an empty map gives "".
            stringBuilder.setLength(stringBuilder.length - 1)
        }
        stringBuilder.trimToSize()
        return stringBuilder.toString()
    }

    fun put(
        key: String,
        value: String,
        base64Encode: Boolean = false
    ) {
        try {
            // Putting an existing key replaces its value but keeps its original position. NO_WRAP
            // keeps the encoded value on one line, with no line breaks inside a token.
            params[key] = if (base64Encode) Base64.encodeToString(
                value.toByteArray((charset("UTF-8"))),
                Base64.NO_WRAP
            ) else value
        } catch (exception: Exception) {
            // Any failure is rethrown unchecked, so callers need no checked handling.
            throw RuntimeException(exception)
        }
    }
}

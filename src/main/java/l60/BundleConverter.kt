package l60

import android.os.Bundle

/**
 * A Bundle holding a map's entries: strings and numbers keep their type, booleans too, and any
 * other value is stored as its text.
 */
object BundleConverter {
    fun convertFrom(map: Map<String, Any?>): Bundle = Bundle().apply {
        for ((key, value) in map) {
            when (value) {
                null -> putString(key, null)
                is String -> putString(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Double -> putDouble(key, value)
                is Boolean -> putBoolean(key, value)
                else -> putString(key, value.toString())
            }
        }
    }
}

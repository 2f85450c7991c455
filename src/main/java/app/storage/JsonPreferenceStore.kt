/*
 * Stores Gson-serialised objects as strings in SharedPreferences. A missing key reads as an empty
 * string, so get returns null. An entry that fails to parse is removed and also gives null. Writes
 * use apply, so they are committed asynchronously.
 */
package app.storage

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import kotlin.reflect.KClass

class JsonPreferenceStore(private val preferences: SharedPreferences, private val gson: Gson) {
    fun getString(key: String) = preferences.getString(key, "")!!

    fun <T : Any> get(key: String, clazz: KClass<T>): T? {
        return getString(key).ifEmpty { null }?.let {
            try {
                gson.fromJson(it, clazz.java)
            } catch (e: JsonSyntaxException) {
                remove2(key)
                null
            }
        }
    }

    fun remove2(key: String) = preferences.edit().remove(key).apply()

    fun putString2(key: String, value: String) = preferences.edit().putString(key, value).apply()

    fun <T> put(key: String, value: T) = gson.toJson(value).let { putString2(key, it) }
}

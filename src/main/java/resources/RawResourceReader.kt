package resources

import android.content.Context

/**
 * Reads a raw resource as UTF-8 text.
 */
object RawResourceReader {
    fun read(resId: Int, context: Context): String =
        context.resources.openRawResource(resId).bufferedReader(Charsets.UTF_8).use { it.readText() }
}

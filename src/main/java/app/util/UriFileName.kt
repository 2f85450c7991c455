/*
 * Reads a content URI's display name, giving null when the query returns no cursor, no rows or no
 * display-name column.
 */
package app.util

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns

fun ContentResolver.getFileName(uri: Uri): String? {
    val cursor = query(uri, null, null, null, null)
    var result: String? = null
    cursor?.use {
        val columnIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        if (it.moveToFirst() && columnIndex >= 0) result = it.getString(columnIndex)
    }
    return result
}

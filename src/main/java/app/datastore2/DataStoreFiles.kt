/*
 * Resolves fileName inside a datastore folder under the app's private files directory.
 */
package app.datastore2

import android.content.Context
import java.io.File

fun Context.dataStoreFile(fileName: String): File =
    File(applicationContext.filesDir, "datastore/$fileName")

/*
 * Maps a preferences store name to its file, adding the .preferences_pb extension.
 */
package app.datastore4

import android.content.Context

import app.datastore2.dataStoreFile

import java.io.File

internal fun Context.preferencesFile(
    name: String,
): File = dataStoreFile("$name.preferences_pb")

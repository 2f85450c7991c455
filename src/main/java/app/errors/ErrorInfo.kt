package app.errors

import androidx.annotation.StringRes

/**
 * An error a screen can show: its number and the title and description strings.
 */
interface ErrorInfo {
    fun getId(): Int

    @StringRes
    fun getTitle(): Int

    @StringRes
    fun getDescription(): Int
}

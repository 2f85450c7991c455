package errors

import androidx.annotation.StringRes

/**
 * An error the screens can show: a numeric id and the string resources of its title and
 * description.
 */
interface ErrorInfo {
    val id: Int

    @StringRes
    fun getTitle(): Int

    @StringRes
    fun getDescription(): Int
}

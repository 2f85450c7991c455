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

/** This error as the spec the error screens read (same id, title and description). */
fun ErrorInfo.toErrorSpec(): errorconfig.ErrorSpec = object : errorconfig.ErrorSpec {
    override fun getId(): Int = id

    override fun getTitle(): Int = this@toErrorSpec.getTitle()

    override fun getDescription(): Int = this@toErrorSpec.getDescription()
}

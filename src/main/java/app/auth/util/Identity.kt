package app.auth.util

/**
 * Returns its argument unchanged. Usable as a function reference.
 */
object Identity {

    fun <T> identity(value: T) = value
}

/** The same, called on the value: lets a `when` stand as an expression that must be exhaustive. */
fun <T> T.identity(): T = this

package app.auth.util

/**
 * Returns its argument unchanged. Usable as a function reference.
 */
object Identity {

    fun <T> identity(value: T) = value
}

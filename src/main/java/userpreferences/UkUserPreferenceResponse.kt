package userpreferences

/**
 * The consumer's preferences payload the Uk preference service reads and writes back. Its
 * callers read none of its fields; they only validate it before sending it back.
 */
class UkUserPreferenceResponse {
    fun validate() = Unit
}

package userpreferences

/**
 * The consumer's preferences payload the Intl preference service reads and writes back. Its
 * callers read none of its fields; they only validate it before sending it back.
 */
class IntlUserPreferenceResponse {
    fun validate() = Unit
}

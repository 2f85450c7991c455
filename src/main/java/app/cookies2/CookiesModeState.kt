package app.cookies2

/**
 * Only Valid carries a mode; Unknown, Invalid and Loading hold no data.
 */
sealed class CookiesModeState {
    data class Valid(val cookiesMode: CookiesMode) : CookiesModeState()
    object Unknown : CookiesModeState()
    object Invalid : CookiesModeState()
    object Loading : CookiesModeState()

    companion object {
        /** A stored choice that cannot be read (none made, or cleared): no choice, so the sheet asks. */
        val Failure: CookiesModeState get() = Unknown
    }
}

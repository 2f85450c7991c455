package app.cookies2

/**
 * Only Valid carries a mode; Unknown, Invalid and Loading hold no data.
 */
sealed class CookiesModeState {
    data class Valid(val cookiesMode: CookiesMode) : CookiesModeState()
    object Unknown : CookiesModeState()
    object Invalid : CookiesModeState()
    object Loading : CookiesModeState()
    object Failure : CookiesModeState()
}

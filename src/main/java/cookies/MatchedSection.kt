package cookies

import android.net.Uri
import android.webkit.CookieManager

/**
 * Writes the user's cookie consent into the WebView cookie store for a page's host, so web pages
 * see the choice made in the app.
 */
class MatchedSection(private val cookieManager: CookieManager) {

    fun setCookie(url: String, allCookiesAccepted: Boolean) {
        val host = Uri.parse(url).host ?: return
        cookieManager.setCookie(host, "$CONSENT_COOKIE=${if (allCookiesAccepted) "full" else "necessary"}")
    }

    private companion object {
        const val CONSENT_COOKIE = "cookie_consent"
    }
}

package webview.cookies

import android.util.AndroidRuntimeException
import android.webkit.CookieManager
import android.webkit.WebView
import app.crashlog.AppLog

/**
 * Wrapper for the static android CookieManager
 */
class WebCookieManager {

    /**
     * Applies only to the given WebView, not globally.
     */
    fun setThirdPartyCookiesAccepted(view: WebView, accepted: Boolean) =
        CookieManager.getInstance().setAcceptThirdPartyCookies(view, accepted)

    fun clearCookies() =
            try {
                // A null callback means no completion notice; removal may finish later.
                CookieManager.getInstance().removeAllCookies(null)
            }
            catch (auricle: AndroidRuntimeException) {
                // This catch handles the exception when Android System Webview is updated.
                AppLog.warn("Android WebView is being updated.")
            }
}

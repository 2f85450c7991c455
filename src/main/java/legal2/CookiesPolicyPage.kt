/*
 * A LegalPage at /legal/cookies_policy that loads the cookies policy from the configured remote
 * URL. It intercepts no links, since shouldOverrideUrl always returns false, and does nothing
 * after loading.
 */
package legal2

import android.webkit.WebView
import androidx.appcompat.app.ActionBar
import app.config.AppConfiguration
import com.renvalio.legal.R

internal class CookiesPolicyPage(private val dynamicConfig: AppConfiguration) : LegalPage {

    override val path: String
        get() = "/legal/cookies_policy"

    override fun load(webView: WebView) {
        webView.loadUrl(dynamicConfig.cookiesPolicyUrl)
    }

    override fun setTitle(actionBar: ActionBar) {
        actionBar.setTitle(R.string.cookies_policy)
    }

    override fun shouldOverrideUrl(webView: WebView, url: String): Boolean = false

    override fun onPageFinished(webView: WebView) {
    }
}

/*
 * A LegalPage for the terms and conditions, loaded from its configured URL with the same opt-out
 * bridge and post-load script as the privacy policy page. Unlike that page, it intercepts no
 * links.
 */
package legal2

import android.webkit.WebView
import androidx.appcompat.app.ActionBar
import app.config.AppConfiguration
import app.legal.ui.MarketingOptOutBridge
import com.renvalio.legal.R

internal class TermsPage(
    private val dynamicConfig: AppConfiguration,
    private val policyJavaScriptInterface: MarketingOptOutBridge
) : LegalPage {

    override val path: String
        get() = "/legal/terms_and_conditions"

    override fun load(webView: WebView) {
        // Registered before loading so that jeOptInHelper exists in the page that loadUrl brings
        // in.
        webView.addJavascriptInterface(policyJavaScriptInterface, "jeOptInHelper")
        webView.loadUrl(dynamicConfig.termsAndConditionsUrl)
    }

    override fun setTitle(actionBar: ActionBar) {
        actionBar.setTitle(R.string.terms_and_conditions)
    }

    override fun shouldOverrideUrl(webView: WebView, url: String): Boolean = false

    override fun onPageFinished(webView: WebView) {
        webView.loadUrl(MarketingOptOutBridge.SCRIPT)
    }
}

/*
 * A LegalPage that shows the privacy policy from its configured URL, with the marketing opt-out
 * bridge exposed to the page's JavaScript. A link to the site's contact page opens the app's help
 * flow instead. Other links go to NativeLinkHandler, and the bridge script is loaded after each
 * finished page.
 */
package legal2

import android.app.Activity
import android.webkit.WebView
import androidx.appcompat.app.ActionBar
import app.checkout.di4.DispatcherTargets
import app.config.AppConfiguration
import app.legal.ui.MarketingOptOutBridge
import com.renvalio.legal.R

internal class PrivacyPolicyPage(
    private val dynamicConfig: AppConfiguration,
    private val policyJavaScriptInterface: MarketingOptOutBridge,
    private val helpDispatcher: DispatcherTargets,
    private val context: Activity,
    private val nativeCommunicationOverrider: NativeLinkHandler
) : LegalPage {

    override val path: String
        get() = "/legal/privacy_policy"

    override fun load(webView: WebView) {
        // Added before loadUrl, because an interface registered with addJavascriptInterface
        // appears under the name jeOptInHelper only from the next page load on.
        webView.addJavascriptInterface(policyJavaScriptInterface, "jeOptInHelper")
        webView.loadUrl(dynamicConfig.privacyPolicyUrl)
    }

    override fun setTitle(actionBar: ActionBar) {
        actionBar.setTitle(R.string.privacy_policy)
    }

    override fun shouldOverrideUrl(webView: WebView, url: String): Boolean {
        val handled: Boolean

        // This is an exact string match, so a contact URL with a query or a trailing slash falls
        // through to NativeLinkHandler.
        if (url == "https://www.food-delivery.example/contact") {
            helpDispatcher.openLink(context, null, null)
            handled = true
        }
        else {
            handled = nativeCommunicationOverrider.handleUrl(url)
        }

        return handled
    }

    override fun onPageFinished(webView: WebView) {
        // Runs each time this callback fires, so the script is loaded again after every finished
        // page in this WebView.
        webView.loadUrl(MarketingOptOutBridge.SCRIPT)
    }
}

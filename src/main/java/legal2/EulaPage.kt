/*
 * A LegalPage that shows the EULA from an HTML raw resource chosen by country rather than from a
 * URL. Links go to NativeLinkHandler, which acts only on tel: and mailto: links. Nothing runs once
 * the page finishes loading.
 */
package legal2

import android.app.Activity
import android.webkit.WebView
import androidx.appcompat.app.ActionBar
import app.config.Country
import com.renvalio.legal.R
import resources.RawResourceReader

internal class EulaPage(
    private val context: Activity,
    private val nativeCommunicationOverrider: NativeLinkHandler,
    private val countryCode: Country
) : LegalPage {

    override val path: String
        get() = "/legal/eula"

    override fun load(webView: WebView) {
        // Countries without their own EULA fall back to the default one
        val content: String = RawResourceReader.read(rawResources[countryCode] ?: R.raw.eula, context)

        // The resource text is passed inline as HTML in UTF-8 rather than fetched from a URL.
        webView.loadData(content, "text/html", "utf-8")
    }

    override fun setTitle(actionBar: ActionBar) {
        actionBar.setTitle(R.string.eula)
    }

    /**
     * Returns NativeLinkHandler's answer, which is true only for tel: and mailto: links it
     * launched.
     */
    override fun shouldOverrideUrl(webView: WebView, url: String): Boolean = nativeCommunicationOverrider.handleUrl(url)

    override fun onPageFinished(webView: WebView) {
    }
}

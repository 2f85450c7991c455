/*
 * Contract for one legal screen: its path, how its content loads, its action bar title, link
 * interception and post-load work.
 */
package legal2

import android.webkit.WebView
import androidx.appcompat.app.ActionBar

internal interface LegalPage {

    val path: String

    fun load(webView: WebView)

    fun setTitle(actionBar: ActionBar)

    fun shouldOverrideUrl(webView: WebView, url: String): Boolean

    fun onPageFinished(webView: WebView)
}

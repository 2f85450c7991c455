/*
 * Lets page JavaScript in a WebView record the marketing opt-out choice in AppPreferences. SCRIPT
 * is a javascript: URL that listens for change events on the optOutCheckbox element and passes its
 * checked state to the bridge named jeOptInHelper. The bridge is reachable only if it is
 * registered under that name.
 */
package app.legal.ui

import android.app.Activity
import android.webkit.JavascriptInterface
import app.prefs.AppPreferences

class MarketingOptOutBridge(
    private val activity: Activity,
    private val preferences: AppPreferences
) {
    @JavascriptInterface
    fun doNotReceiveMarketingCommunications(optOut: Boolean) {
        // JavascriptInterface calls arrive on a WebView background thread, so the preference write
        // is moved to the UI thread.
        activity.runOnUiThread {
            preferences.setMarketingCommunicationsOptOut(optOut)
        }
    }

    companion object {
        val SCRIPT: String

        init {
            val bridgeName = "jeOptInHelper"
            val checkBoxSelector = "getElementById('optOutCheckbox')"

            // %1$s is the bridge name; %2$s is the element lookup, used once for the listener and
            // once to read checked.
            SCRIPT = String.format(
                """javascript:(function(){document.%2${'$'}s.addEventListener('change', function(event){ %1${'$'}s.doNotReceiveMarketingCommunications(document.%2${'$'}s.checked); });})()""",
                bridgeName, checkBoxSelector)
        }
    }
}

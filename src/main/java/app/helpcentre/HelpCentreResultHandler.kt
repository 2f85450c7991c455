/*
 * Turns an activity result for request code 13613 into a call on the current HelpCentreListener
 * and ignores results for other codes. The listener is a no-op until setState replaces it.
 */
package app.helpcentre

import android.app.Activity
import android.content.Intent
import analytics.help.HelpCentreAnalytics
import app.helpcentre7.HelpCentreListener

class HelpCentreResultHandler(private val helpCentreAnalytics: HelpCentreAnalytics) {

    private var state: HelpCentreListener = HelpCentreListener.noOp()

    companion object {
        private const val REQUEST_CODE = 13613
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Analytics defaults are reset before onClose, and only on RESULT_OK; any other
                // result code calls onDismiss instead.
                helpCentreAnalytics.resetEventDefaults()
                state.onClose()
            } else {
                state.onDismiss()
            }
        }
    }

    fun setState(state: HelpCentreListener) {
        this.state = state
    }
}

/*
 * Logs a dialog error under the DialogBuilder tag unless the fragment is a BundleEventListener; a
 * null fragment is logged.
 */
package app.menu.dialogs

import androidx.fragment.app.Fragment
import app.crashlog.AppLog
import com.renvalio.widget.BundleEventListener

fun logError(fragment: Fragment?, error: String) {
    if (fragment !is BundleEventListener) {
        AppLog.errorWithTag("DialogBuilder", error)
    }
}

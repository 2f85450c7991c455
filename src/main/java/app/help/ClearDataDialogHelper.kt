/*
 * Shows a cancelable clear-data dialog at most once per fragment manager. createDialog builds the
 * dialog from its four texts, and showDialog then sets the help fragment as its target and shows
 * it under a fixed tag.
 */
package app.help

import androidx.fragment.app.FragmentManager
import app.crashlog.AppLog
import com.renvalio.help.HelpFragment
import com.renvalio.piewidgets.JetDialog

internal object ClearDataDialogHelper {
    fun createDialog(title: String, message: String, primaryCta: String, secondryCta: String): JetDialog {
        return JetDialog.newInstance(JetDialog.createArguments(title, message, primaryCta, secondryCta, cancelable = true))
    }

    fun showDialog(fragmentManager: FragmentManager, dialog: JetDialog, fragment: HelpFragment) {
        if (fragmentManager.findFragmentByTag("TAG_CLEAR_DATA_DIALOG") == null) {
            dialog.setTargetFragment(fragment, 0)
            dialog.show(fragmentManager, "TAG_CLEAR_DATA_DIALOG")
        } else {
            AppLog.trace("Dialog is already showing.")
        }
    }
}

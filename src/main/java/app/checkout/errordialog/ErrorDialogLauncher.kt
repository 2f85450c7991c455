/*
 * Builds argument bundles through JetDialog and shows a CustomerDetailsErrorDialog on the held
 * fragment manager. The dialog is linked back to the target fragment with request code 0. The
 * ErrorTag name is also used as the fragment tag.
 */
package app.checkout.errordialog

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.renvalio.checkout.ui.customerdetails.view.errors.CustomerDetailsErrorDialog
import com.renvalio.checkout.ui.customerdetails.view.errors.ErrorTag
import com.renvalio.piewidgets.JetDialog

/**
 * Shows customer details error dialogs for the target fragment, at most one per tag.
 **/
class ErrorDialogLauncher(
    private var fragmentManager: FragmentManager,
    private val targetFragment: Fragment?
) {

    fun createDialogArguments(
        dialogTitle: String,
        dialogBody: String,
        dialogPrimaryCta: String
    ): Bundle {
        return JetDialog.createArguments(dialogTitle, dialogBody, dialogPrimaryCta)
    }

    fun showErrorDialog(displayErrorDialogTags: ErrorTag, arguments: Bundle) {
        // A dialog with this tag that is still registered blocks a new one, so repeated calls with
        // the same tag show it once.
        if (fragmentManager.findFragmentByTag(displayErrorDialogTags.name) == null) {
            val dialog = CustomerDetailsErrorDialog.newInstance(arguments)
            dialog.setTargetFragment(targetFragment, 0)
            dialog.show(fragmentManager, displayErrorDialogTags.name)
        }
    }
}

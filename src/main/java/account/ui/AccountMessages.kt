package account.ui

import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import com.google.android.material.snackbar.Snackbar
import com.renvalio.account.BaseAccountFragment
import com.renvalio.account.R
import dialogs.createMessageDialog
import dialogs.showDialog

/**
 * These are exposed as function-typed values, so callers depend only on the signature while the
 * backing objects stay private to this file.
 */
val showToast: (View, Int) -> Unit = ShowToast::show

val showSnackbarWithRetry: (AccountFormController, View, Int, Boolean) -> Unit = ShowSnackbarWithRetry::show

val showAccountError: (BaseAccountFragment, FragmentManager) -> Unit = ShowAccountError::show

private object ShowToast {
    fun show(view: View, @StringRes stringId: Int) {
        Toast.makeText(view.context, stringId, Toast.LENGTH_LONG).show()
    }
}

/**
 * Shows the message in a snackbar, with a retry button that re-executes the save function if requested
 *
 * @param viewBinder      The view controller for the account page
 * @param view            The view used for to create the snackbar from
 * @param messageId       The message ID for the snackbar
 * @param showRetryAction a boolean whether or not the retry button should be shown
 */
private object ShowSnackbarWithRetry {
    fun show(
        viewBinder: AccountFormController,
        view: View,
        @StringRes messageId: Int,
        showRetryAction: Boolean
    ) {
        val snackbar = Snackbar.make(view, messageId, Snackbar.LENGTH_LONG)
        if (showRetryAction) {
            // Retry re-runs the same save as the save button, but passes the snackbar's action
            // view rather than the view the snackbar was made from.
            snackbar.setAction(R.string.retry) { onRetryClick(viewBinder, it) }
        }
        snackbar.show()
    }

    private fun onRetryClick(viewBinder: AccountFormController, view: View) {
        viewBinder.onSaveClicked(view)
    }
}

private object ShowAccountError {
    fun show(fragment: BaseAccountFragment, fragmentManager: FragmentManager) {
        // requireContext throws when the fragment is not attached, so this may only be called
        // while it is attached.
        val context = fragment.requireContext()
        showDialog(
            fragmentManager,
            createMessageDialog(context, R.string.account_read_error_message),
            fragment
        )
    }
}

package dialogs

import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.renvalio.account.R
import com.renvalio.piewidgets.JetDialog

/** An account error dialog with the given message and one OK button. */
fun createMessageDialog(context: Context, @StringRes messageId: Int): JetDialog = JetDialog.newInstance(
    context.getString(R.string.account_read_error_title), context.getString(messageId), context.getString(R.string.OK)
)

/** Shows [dialog] once, with its results sent to [fragment] (BaseAccountFragment closes on its end). */
fun showDialog(fragmentManager: FragmentManager, dialog: JetDialog, fragment: Fragment) {
    if (fragmentManager.findFragmentByTag("TAG_ACCOUNT_ERROR_DIALOG") == null) {
        dialog.setTargetFragment(fragment, 0)
        dialog.show(fragmentManager, "TAG_ACCOUNT_ERROR_DIALOG")
    }
}

package app.common

import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.renvalio.piewidgets.JetDialog
import dialogs.createMessageDialog
import dialogs.showDialog

/** The account screens' error dialog (dialogs/AccountDialogs.kt) under the name the credit screen calls it by. */
object DialogUtils {
    fun create(context: Context, @StringRes messageId: Int): JetDialog = createMessageDialog(context, messageId)

    fun show(fragmentManager: FragmentManager, dialog: JetDialog, fragment: Fragment) = showDialog(fragmentManager, dialog, fragment)
}

/*
 * On click, closes a dialog fragment: it calls onCancel with the fragment's dialog when that
 * dialog is non-null, then always calls dismiss.
 */
package valrenia

import android.view.View
import androidx.fragment.app.DialogFragment

internal class DismissDialogClickListener(private val fragment: DialogFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.dialog?.let {
            fragment.onCancel(it)
        }
        fragment.dismiss()
    }
}

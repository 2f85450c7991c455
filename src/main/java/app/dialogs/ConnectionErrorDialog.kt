/*
 * Builds and shows a connection-error dialog whose title, message and button labels come from
 * string resources.
 */
package app.dialogs

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.renvalio.location.R
import com.renvalio.piewidgets.JetDialog

object ConnectionErrorDialog {

	fun showNoNetworkDialog(context: Context, fragmentManager: FragmentManager, targetFragment: Fragment) {
		// The fourth argument is left null; the dialog is shown under the tag
		// TAG_DIALOG_NO_NETWORK with the given fragment as its target and request code 0.
		JetDialog.newInstance(
			JetDialog.buildParams(
				context.getString(R.string.dialog_title_connection_error),
				context.getString(R.string.dialog_message_connection_error),
				context.getString(R.string.dialog_positive_button_no_network),
				null,
				context.getString(R.string.dialog_negative_button_no_network)
			)
		).apply {
			setTargetFragment(targetFragment, 0)
		}.show(fragmentManager, "TAG_DIALOG_NO_NETWORK")
	}
}

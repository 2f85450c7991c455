/*
 * An error dialog that, on any dismissal, sends its result listener a bundle under its own tag,
 * echoing the initial-data loading flag from its arguments.
 */
package com.renvalio.checkout.ui.customerdetails.view.errors

import android.content.DialogInterface
import android.os.Bundle
import com.renvalio.piewidgets.JetDialog

class CustomerDetailsErrorDialog : JetDialog() {

    private fun buildResultBundle(): Bundle {
        return Bundle().apply {
            // Falls back to false when arguments are absent or lack the key.
            putBoolean("BUNDLE_IS_LOADING_INITIAL_DATA", arguments?.getBoolean("BUNDLE_IS_LOADING_INITIAL_DATA") ?: false)
        }
    }

    override fun onCloseClicked() {
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Close clicks reach here through dismiss(), so every way of closing reports once.
        dialogResultListener().onDialogResult(tag, buildResultBundle())
        super.onDismiss(dialog)
    }

    companion object {
        fun newInstance(args: Bundle): CustomerDetailsErrorDialog {
            val fragment = CustomerDetailsErrorDialog()
            fragment.arguments = args
            return fragment
        }
    }
}

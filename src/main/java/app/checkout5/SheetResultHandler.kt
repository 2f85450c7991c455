/*
 * Reports every activity result to a listener that defaults to a no-op. An OK result code counts
 * as a sheet confirmation, and any other code counts as a dismissal.
 */
package app.checkout5

import android.app.Activity
import android.content.Intent

class SheetResultHandler {
    var sheetListener: SheetListener = SheetListener.noOpListener

    @Suppress("UNUSED_PARAMETER")
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // The request code and intent are never checked, so a result from any request triggers one
        // of the two callbacks.
        if (resultCode == Activity.RESULT_OK) sheetListener.onSheetConfirmed() else sheetListener.onSheetDismissed()
    }

    interface SheetListener {
        fun onSheetConfirmed()
        fun onSheetDismissed()

        companion object {
            val noOpListener: SheetListener = object : SheetListener {
                override fun onSheetConfirmed() = Unit
                override fun onSheetDismissed() = Unit
            }
        }
    }

    companion object;
}

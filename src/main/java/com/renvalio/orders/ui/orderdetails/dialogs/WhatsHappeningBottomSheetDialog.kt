/*
 * Shows one explanation, a string resource id read from the arguments, in a bottom sheet whose
 * button dismisses it.
 */
package com.renvalio.orders.ui.orderdetails.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.orders.views.WhatsHappeningBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The "what's happening" sheet of order details: the status explanation given as a string id, and "Got it". */
class WhatsHappeningBottomSheetDialog : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WhatsHappeningBinding.inflate(inflater, container, false).apply {
            // requireArguments throws with no arguments; a missing key reads as 0, which is not a
            // valid string resource.
            messageText.setText(requireArguments().getInt(KEY_BODY_RES_ID))
            gotItButton.setOnClickListener { dismiss() }
        }.root

    companion object {
        private const val KEY_BODY_RES_ID = "WhatsHappeningBottomSheetDialog.KEY_BODY_RES_ID"

        /**
         * The caller's bundle is used as is and must hold the resource id under KEY_BODY_RES_ID.
         */
        fun newInstance(arguments: Bundle) = WhatsHappeningBottomSheetDialog().apply { this.arguments = arguments }
    }
}

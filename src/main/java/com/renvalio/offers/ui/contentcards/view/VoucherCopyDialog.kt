/*
 * Shows a confirmation dialog for copying a voucher offer. The companion's show builds the
 * dialog's title, message and buttons from string resources and stores the card's deep link in the
 * arguments. openDeepLink later reads that link back and opens it inside this app. The two ends
 * share state only through the BUNDLE_DEEPLINK_URL argument, and the VoucherDialogTag tag keeps a
 * second copy from being shown.
 */
package com.renvalio.offers.ui.contentcards.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.renvalio.offers.R
import com.renvalio.widget.RenvaLioDialog
import contentcards.VoucherCard

internal class VoucherCopyDialog : RenvaLioDialog() {

    override fun openDeepLink() {
        // If the arguments or the URL key are missing, this returns without starting anything or
        // dismissing.
        val deeplinkUrl = arguments?.getString("BUNDLE_DEEPLINK_URL") ?: return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deeplinkUrl))
        // Setting the package limits resolution of the link to activities of this app.
        intent.setPackage(requireContext().packageName)

        startActivity(intent)
        dismiss()
    }

    internal companion object {
        fun show(fragment: Fragment, card: VoucherCard) {
            // The dialog is added to, and looked up in, the fragment's parent manager.
            val fragmentManager = fragment.parentFragmentManager
            val resources = fragment.resources

            if (fragmentManager.findFragmentByTag("VoucherDialogTag") != null) {
                return // dialog already showing
            }

            val arguments = createArguments(
                title = resources.getString(R.string.copy_offer_title),
                message = resources.getString(R.string.copy_offer_desc),
                positiveButton =
                if (card.deepLinkUrl.isEmpty()) {
                    resources.getString(R.string.copy_offer_action_ok)
                } else {
                    resources.getString(R.string.copy_offer_action)
                },
                negativeButton = if (card.deepLinkUrl.isNotEmpty()) {
                    null
                } else {
                    resources.getString(R.string.copy_offer_action_negative)
                }
            ).apply {
                putString(
                    "BUNDLE_DEEPLINK_URL",
                    card.deepLinkUrl
                )
            }

            val dialogFragment = VoucherCopyDialog().apply {
                setArguments(arguments)
                setTargetFragment(fragment, 0)
            }
            dialogFragment.show(fragmentManager, "VoucherDialogTag")
        }
    }
}

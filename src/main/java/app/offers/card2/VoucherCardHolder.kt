/*
 * Adds a voucher code and a separator to the icon card, binding through bindVoucher, then
 * bindIcon, then the inherited bindCard.
 */
package app.offers.card2

import address2.RecentSearch
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renvalio.offers.R
import com.squareup.picasso.Picasso
import contentcards.VoucherCard
import views.setGone as setVisible

class VoucherCardHolder(
    picasso: Picasso,
    getRecentSearchUseCase: () -> RecentSearch?,
    parent: ViewGroup,
    view: View
) : IconImageCardHolder(picasso, getRecentSearchUseCase, parent, view) {

    private val separatorView = view.findViewById<View>(R.id.separator_1)
    private val voucherCodeView = view.findViewById<TextView>(R.id.voucher_code)

    fun bindVoucher(card: VoucherCard) {
        super.bindIcon(card)
        ContentCardViewUtils.setTextOrHide(voucherCodeView, card.voucherCode)
        // The flag is true only when both supportedServiceTypes and voucherCode are null or blank.
        // For example, an empty string and null give true, while any non-blank value gives false.
        separatorView.setVisible(card.supportedServiceTypes.isNullOrBlank() && card.voucherCode.isNullOrBlank())
    }
}

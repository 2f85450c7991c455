/*
 * Binds a BackgroundImageCard to an inflated content card layout: text lines, voucher code, button
 * text, icon and background image. The views are looked up once at construction and reused by
 * every bindCard call.
 */
package app.offers.card2

import address2.RecentSearch
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.offers.card2.ContentCardViewUtils.loadImage
import app.offers.card2.ContentCardViewUtils.setTextOrHide
import com.renvalio.offers.R
import com.squareup.picasso.Picasso
import content.cards.CardViewHolder
import contentcards.BackgroundImageCard
import views.setGone as setVisible

class OffersCardViewHolder(
    private val picasso: Picasso,
    getRecentSearchUseCase: () -> RecentSearch?,
    parent: ViewGroup,
    @LayoutRes layout: Int = R.layout.anniversary_content_card,
    view: View = ContentCardViewUtils.inflateView(parent, layout)
) : CardViewHolder<BackgroundImageCard>(view, getRecentSearchUseCase) {

    private val line1TextView = view.findViewById<TextView>(R.id.line_1)
    private val line2TextView = view.findViewById<TextView>(R.id.line_2)
    private val line3TextView = view.findViewById<TextView>(R.id.line_3)
    private val iconImageView = view.findViewById<ImageView>(R.id.icon_1)
    /**
     * The nullable lookup allows layouts that lack a background image; the voucher code view is
     * looked up the same way, and binding of a missing view is skipped.
     */
    private val backgroundImageView = view.findViewById<ImageView?>(R.id.background_image)
    private val buttonTextView = view.findViewById<TextView>(R.id.button_1)
    private val voucherCodeTextView = view.findViewById<TextView?>(R.id.voucher_code)
    private val separatorView = view.findViewById<View>(R.id.separator_1)

    override fun bindCard(card: BackgroundImageCard) {
        super.bindCard(card)

        line1TextView.text = card.line1
        line2TextView.text = card.line2
        line3TextView?.setTextOrHide(card.line3)
        voucherCodeTextView?.setTextOrHide(card.voucherCode)
        buttonTextView.text = card.supportedServiceTypes

        iconImageView.loadImage(picasso, card.icon)
        // INVISIBLE on a failed background load keeps the view's space in the layout, unlike the
        // icon's default GONE.
        backgroundImageView?.loadImage(picasso, card.imageUrl3, View.INVISIBLE)
        // True is passed to the aliased setGone only when both the service types and the voucher
        // code are null or blank.
        separatorView.setVisible(card.supportedServiceTypes.isNullOrBlank() && card.voucherCode.isNullOrBlank())
    }
}

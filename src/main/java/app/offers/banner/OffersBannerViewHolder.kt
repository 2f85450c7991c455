/*
 * Binds the offers banner row: a tap on its button opens the offers list through the dispatcher
 * and then logs a banner click.
 */
package app.offers.banner

import android.view.View
import android.widget.Button
import app.checkout.di4.OffersDispatcher
import app.feed.ContentViewHolder
import app.tracking.OffersEventTracker
import com.renvalio.offers.R

class OffersBannerViewHolder(
    itemView: View,
    private val offersDispatcher: OffersDispatcher,
    private val cardAnalytics: OffersEventTracker
) : ContentViewHolder<Unit>(itemView) {

    private val viewOffersButton: Button = itemView.findViewById(R.id.view_offers_button)

    /**
     * The item is ignored, so binding only sets the click listener, replacing any listener set by
     * an earlier bind.
     */
    override fun bind(item: Unit?) {
        viewOffersButton.setOnClickListener {
            onViewOffersClicked(it)
        }
    }

    private fun onViewOffersClicked(view: View) {
        offersDispatcher.openOffersList(view.context)
        cardAnalytics.logBannerOffersClick()
    }
}

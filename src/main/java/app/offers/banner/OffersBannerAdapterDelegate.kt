/*
 * Creates the offers banner row for the feed. It inflates item_offers_banner through the parent's
 * LayoutInflater without attaching it to the parent, then wraps the view in an
 * OffersBannerViewHolder that receives the dispatcher and tracker held here.
 */
package app.offers.banner

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.checkout.di4.OffersDispatcher
import app.feed.AppModule
import app.feed.ContentViewHolder
import app.tracking.OffersEventTracker
import com.renvalio.offers.R

class OffersBannerAdapterDelegate(
        private val offersDispatcher: OffersDispatcher,
        private val cardAnalytics: OffersEventTracker
) : AppModule.ViewHolderFactory<Unit> {
    override fun createViewHolder(parent: ViewGroup): ContentViewHolder<Unit> {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.item_offers_banner, parent, false)
        return OffersBannerViewHolder(view, offersDispatcher, cardAnalytics)
    }
}

/*
 * Describes the offers banner for the feed by pairing its view holder factory with a LiveData that
 * holds only Unit, because the banner shows no data.
 */
package app.offers.banner

import app.feed.ContentDescription
import app.feed.ContentDescriptionProvider
import livedata.ValueLiveData

class OffersBannerDelegateFactory(private val offersBannerViewHolderFactory: OffersBannerAdapterDelegate) :
        ContentDescriptionProvider<Unit> {

    override fun getContentDescription(): ContentDescription<Unit> {
        val data = ValueLiveData(Unit)
        return ContentDescription(offersBannerViewHolderFactory, data)
    }

}

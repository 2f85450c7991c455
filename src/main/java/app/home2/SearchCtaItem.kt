/*
 * Supplies a feed content description that pairs the search-button view holder factory with the
 * location, wrapped in a new ValueLiveData on each call.
 */
package app.home2

import app.feed.ContentDescription
import app.feed.ContentDescriptionProvider
import app.injection.context.LocationQuery
import livedata.ValueLiveData

class SearchCtaItem(
    private val searchCtaViewHolderFactory: SearchCtaViewHolderFactory,
    private val location: LocationQuery
) : ContentDescriptionProvider<LocationQuery> {
    override fun getContentDescription() = ContentDescription(searchCtaViewHolderFactory, ValueLiveData(location))
}

/*
 * Supplies the popular-cuisines carousel to the feed as a content description that pairs an
 * injected view-holder factory with a Placeholder data stream.
 */
package app.injection.state

import app.checkout.component.TrackingComponentImpl
import app.di5.AppComponent
import app.feed.ContentDescription
import app.feed.ContentDescriptionProvider
import app.injection.context.LocationQuery
import cuisines.NullLiveData
import javax.inject.Inject

class CuisineCarouselItem(location: LocationQuery) : ContentDescriptionProvider<CuisineCarouselItem.Placeholder> {

    @Inject
    lateinit var cuisineCarouselViewHolderFactory: CuisineCarouselViewHolderFactory

    override fun getContentDescription(): ContentDescription<Placeholder> {
        // Injection runs on every call and must happen before the lateinit factory is read,
        // because reading it while unset throws.
        TrackingComponentImpl.builder().withModule(AppComponent.instance()).build().inject(this)
        val data = NullLiveData.create<Placeholder>()
        return ContentDescription(cuisineCarouselViewHolderFactory, data)
    }

    object Placeholder
}

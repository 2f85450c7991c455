/*
 * Builds the cuisine carousel tracking objects: provideTracker wraps an EventConsumer in a
 * CuisineImpressionTracker, and provideSourceTracker combines such a tracker with CheckoutParams
 * into a CuisineCarouselViewHolderFactory.
 */
package app.checkout.component

import app.analytics4.EventConsumer
import app.injection.state.CuisineCarouselViewHolderFactory
import cuisines.CuisineImpressionTracker
import ui.autocomplete.CheckoutParams

class TrackingModule {

    fun provideSourceTracker(
        sourceChecker: CheckoutParams,
        tracker: CuisineImpressionTracker
    ): CuisineCarouselViewHolderFactory {
        return CuisineCarouselViewHolderFactory(sourceChecker, tracker)
    }

    fun provideTracker(eventLogger: EventConsumer) : CuisineImpressionTracker {
        return CuisineImpressionTracker(eventLogger)
    }

}

/*
 * Turns navigation events from the search results view model into actions on the search results
 * activity. A restaurant event opens the menu screen through the dispatcher, and an empty event
 * finishes the activity. The area ID passed to the dispatcher is chosen by a feature flag, either
 * the delivery postcode or the search query's postcode.
 */
package searchresults

import com.renvalio.dispatcher.MenuDispatcher
import com.renvalio.serp.screen.ui.SearchResultsActivity
import app.dagger.order.FeatureFlagChecker
import app.flags.FeatureFlag2
import app.search.EmptyNavigationEvent
import app.search.GoToRestaurantScreenEvent
import app.serp.results.SerpViewModel

internal fun observeNavigation(
    viewModel: SerpViewModel,
    activity: SearchResultsActivity,
    featureFlagChecker: FeatureFlagChecker,
    menuDispatcher: MenuDispatcher
) {
    // Observing with the activity as lifecycle owner ties event delivery to its lifecycle, and any
    // event type other than the two handled is ignored.
    viewModel.navigationEvents.observe(activity, { navigationEvent ->
        when (navigationEvent) {
            is GoToRestaurantScreenEvent -> {
                with(navigationEvent) {
                    // Both coordinates come from the query's position and are null when it has
                    // none, and the entry point is always SERP.
                    menuDispatcher.openMenu(
                        context = activity,
                        restaurantSeoName = seoName,
                        restaurantName = restaurantName,
                        logoUrl = restaurantLogo,
                        cuisines = cuisineTypes,
                        ratingAverage = ratingAverage,
                        ratingCount = ratingCount,
                        areaId = resolveZipcode(this, featureFlagChecker),
                        latitude = searchQuery.position?.latitude,
                        longitude = searchQuery.position?.longitude,
                        dishVariationId = dishVariationId,
                        origin = MenuDispatcher.EntryPoint.SERP
                    )
                }
            }
            is EmptyNavigationEvent -> activity.finish()
        }
    })
}

private fun resolveZipcode(event: GoToRestaurantScreenEvent, featureFlagChecker: FeatureFlagChecker): String? {
    return if (featureFlagChecker.isEnabled(FeatureFlag2.USE_DELIVERY_ZIPCODE)) {
        event.deliveryPostcode
    } else {
        event.searchQuery.postcode
    }
}

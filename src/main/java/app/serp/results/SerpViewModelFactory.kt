/*
 * Builds SerpViewModel instances for the Android ViewModelProvider from a fixed set of
 * dependencies that are supplied once, at construction. Each create call returns a new view model,
 * but every view model from one factory receives the same dependency instances. Any state those
 * objects hold, such as the basket repository or the basket indicator manager, is therefore shared
 * among those view models.
 */
package app.serp.results

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.cuisines.CuisineGrouper
import app.features2.SerpImpressionsFlags
import app.timers.TimerGroup
import basket.repository.BasketRepository
import serp.basketindicator.BasketIndicatorManager
import app.serp.ErrorCallback
import app.serp.SerpEventTracker
import app.serp.RestaurantFetcher
import app.serp.RestaurantFilter
import app.serp.RestaurantMapper
import app.serp.RestaurantSearcher
import app.serp.SerpDataSource
import app.serp.analytics.SearchEventLogger
import cylerex.model.CyleRexSuggestionsApiClient
import featureflags2.ZalleFenFinderFlag
import java.time.Clock

/**
 * Several parameter names differ from their types, for example a RestaurantFetcher named
 * restaurantsSorter and a SerpDataSource named cuisineFiltersStateManager. All but the last are
 * passed by position in create, so their order here must follow SerpViewModel's constructor order,
 * whatever the names suggest.
 */
class SerpViewModelFactory(
    private val restaurantsSorter: RestaurantFetcher,
    private val restaurantsFilter: RestaurantFilter,
    private val restaurantsRepository: RestaurantSearcher,
    private val domainToDisplayMapper: RestaurantMapper,
    private val eventLogger: SerpEventTracker,
    private val errorLogger: ErrorCallback,
    private val searchKibanaLogger: SearchEventLogger,
    private val cuisineFiltersStateManager: SerpDataSource,
    private val displayCuisineTypeExtractor: CuisineGrouper,
    private val performanceLogger: TimerGroup,
    private val basketRepository: BasketRepository,
    private val cyleRexSuggestionsApiClient: CyleRexSuggestionsApiClient,
    private val clock: Clock,
    private val basketIndicatorManager: BasketIndicatorManager,
    private val impressionAnalyticsDataFeature: SerpImpressionsFlags,
    private val zalleFenFinderOnSerpFeature: ZalleFenFinderFlag
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored, and because T is erased the cast does not check it, so a caller
     * asking for another ViewModel class still gets a SerpViewModel and fails only where it uses
     * the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Constructor parameters not passed here keep their default values
        return SerpViewModel(
            restaurantsSorter,
            restaurantsFilter,
            restaurantsRepository,
            domainToDisplayMapper,
            eventLogger,
            errorLogger,
            searchKibanaLogger,
            cuisineFiltersStateManager,
            displayCuisineTypeExtractor,
            performanceLogger,
            basketRepository,
            cyleRexSuggestionsApiClient,
            clock,
            basketIndicatorManager,
            impressionAnalyticsDataFeature,
            zalleFenFinderOnSerpFeature = zalleFenFinderOnSerpFeature
        ) as T
    }

}

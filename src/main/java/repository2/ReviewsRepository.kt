/*
 * Builds a paged review listing for one restaurant by combining a data source factory, a paging
 * config with 30-item pages, and a LiveData paged list whose pages are fetched on the network
 * executor. The exposed load state follows whichever data source is current by switching to that
 * source's networkState. Retry is routed to that same source. The single executor both fetches
 * pages and runs retries.
 */
package repository2

import androidx.lifecycle.Transformations
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.renvalio.reviews.network.api.ReviewsService
import app.config.Country
import app.accessibility.ConnectivityChecker
import app.crashlog.CrashReporter
import java.util.concurrent.Executor

@Suppress("MagicNumber")
class ReviewsRepository(
        private val reviewsService: ReviewsService,
        private val countryCode: Country,
        private val networkExecutor: Executor,
        private val connectivityChecker: ConnectivityChecker,
        private val crashLogger: CrashReporter
) {

    companion object {
        private const val PAGE_SIZE = 30
    }

    fun createListing(restaurantId: String): Reviews {
        val sourceFactory =
                ReviewsDataSourceFactory(
                        reviewsService = reviewsService,
                        countryCode = countryCode,
                        restaurantId = restaurantId,
                        retryExecutor = networkExecutor,
                        connectivityChecker = connectivityChecker,
                        crashLogger = crashLogger)

        // With placeholders off, the list grows only as pages arrive. A prefetch distance of 30
        // starts loading the next page once the user is within 30 items of the end.
        val config = PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(PAGE_SIZE)
                .setPrefetchDistance(PAGE_SIZE)
                .setInitialLoadSizeHint(PAGE_SIZE)
                .build()

        val livePagedList = LivePagedListBuilder(sourceFactory, config)
                .setFetchExecutor(networkExecutor)
                .build()

        // Each time the factory publishes a source, switchMap stops observing the old source's
        // networkState and starts observing the new one.
        val refreshState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.networkState
        }

        return Reviews(
                pagedList = livePagedList,
                networkState = refreshState,
                retry = {
                    sourceFactory.sourceLiveData.value?.retry()
                })
    }
}

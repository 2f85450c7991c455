/*
 * Creates a new ReviewsDataSource each time the paging library asks for one, for example after
 * invalidation. Every source gets the same service, country, restaurant, executor, connectivity
 * checker and crash reporter. Each new source is published through sourceLiveData, which lets the
 * repository follow the current source's network state and send retries to it.
 */
package repository2

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.renvalio.reviews.network.api.ReviewsService
import app.config.Country
import app.accessibility.ConnectivityChecker
import app.crashlog.CrashReporter
import java.util.concurrent.Executor
import reviews.Review

internal class ReviewsDataSourceFactory(
        private val reviewsService: ReviewsService,
        private val countryCode: Country,
        private val restaurantId: String,
        private val retryExecutor: Executor,
        private val connectivityChecker: ConnectivityChecker,
        private val crashLogger: CrashReporter
) : DataSource.Factory<Int, Review>() {

    val sourceLiveData = MutableLiveData<ReviewsDataSource>()

    override fun create(): DataSource<Int, Review> {
        val source = ReviewsDataSource(
                reviewsService = reviewsService,
                countryCode = countryCode,
                restaurantId = restaurantId,
                retryExecutor = retryExecutor,
                connectivityChecker = connectivityChecker,
                crashLogger = crashLogger
        )

        // postValue is asynchronous, so for a short time after create() returns,
        // sourceLiveData.value can still hold the previous source or null.
        sourceLiveData.postValue(source)

        return source
    }
}

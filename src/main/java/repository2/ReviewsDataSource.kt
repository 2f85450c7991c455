/*
 * Loads a restaurant's reviews page by page for the paging library, numbering pages from zero and
 * running each request synchronously on the calling thread. loadInitial and loadAfter follow the
 * same flow. Each posts Loading, checks connectivity and runs the request. On success it posts
 * Success and hands the reviews to the callback; on failure it posts a NetworkError and saves a
 * closure that repeats the same load. retry() runs that saved closure once on the retry executor.
 * Paging only moves forward, since loadBefore does nothing.
 */
package repository2

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.renvalio.reviews.network.api.ReviewsService
import app.config.Country
import app.accessibility.ConnectivityChecker
import app.country.toCode
import app.crashlog.CrashReporter
import reviews.error.ReviewErrorType
import java.io.IOException
import java.util.concurrent.Executor
import reviews.Review

internal class ReviewsDataSource(
        private val reviewsService: ReviewsService,
        private val countryCode: Country,
        private val restaurantId: String,
        private val retryExecutor: Executor,
        private val connectivityChecker: ConnectivityChecker,
        private val crashLogger: CrashReporter
) : PageKeyedDataSource<Int, Review>() {

    companion object {
        private const val PAGE_START = 0
    }

    // Last failed load, repeated once by retry().
    private var retryCallback: (() -> Unit)? = null

    /**
     * The saved callback is cleared before it runs, so repeated retry() calls made before the
     * rerun finishes schedule it only once. If the rerun fails again, it stores a new closure.
     */
    fun retry() {
        val prevRetry = retryCallback
        retryCallback = null
        if (prevRetry != null) {
            retryExecutor.execute {
                prevRetry()
            }
        }
    }

    /**
     * Values are posted from background threads with postValue, so observers receive them on the
     * main thread, and posts made in quick succession may collapse into the last one.
     */
    val networkState = MutableLiveData<NetworkState>()

    /**
     * A full page means more reviews may exist. With size 30, a page 2 holding 30 reviews gives
     * key 3, while 29 or 0 reviews give null and end paging.
     */
    private fun nextKey(it: List<Review>, nextPageNumber: Int, size: Int) =
            if (it.isNotEmpty() && it.size >= size) nextPageNumber + 1 else null

    /**
     * There is nothing to load here, because the initial load reports a null previous key and so
     * no earlier page exists.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Review>) = Unit

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Review>) {
        networkState.postValue(Loading)

        // When offline, no request is sent. The load is reported as an error that retry() can
        // rerun, and it is also logged to the crash reporter.
        if (!connectivityChecker.isConnected()) {
            postAfterError(params, callback, ReviewErrorType.NO_INTERNET)

            crashLogger.recordException(Exception("no internet connection trying to load reviews"))
        } else {
            // params.key is a page number produced by nextKey, not an offset counted in reviews.
            val call = fetchReviews(params.key, params.requestedLoadSize)

            try {
                // execute() blocks the current thread until the response arrives.
                val response = call.execute()
                if (response.isSuccessful) {
                    networkState.postValue(Success)

                    // A missing body is treated as an empty page, which gives a null next key and
                    // stops paging.
                    val reviews = response.body()?.reviews.orEmpty()

                    callback.onResult(reviews, nextKey(reviews, params.key, params.requestedLoadSize))
                } else {
                    // A non-successful HTTP reply is reported as an error and can be retried, but
                    // it is not sent to the crash reporter.
                    postAfterError(params, callback, ReviewErrorType.ERROR_LOADING_REVIEWS)
                }
            } catch (ex: IOException) {
                // Only IOException is caught here; any other exception propagates out of the load.
                postAfterError(params, callback, ReviewErrorType.ERROR_LOADING_REVIEWS)

                crashLogger.recordException(Exception("IOException trying to loadAfter Reviews. ${ex.message}"))
            }
        }
    }

    private fun fetchReviews(pageNumber: Int, pageSize: Int) =
            reviewsService.getReviews(
                    country = countryCode.toCode(),
                    restaurantId = restaurantId,
                    pageNumber = pageNumber,
                    pageSize = pageSize
            )

    /**
     * Capturing the original params and callback lets retry repeat exactly the same page request.
     */
    private fun postAfterError(params: LoadParams<Int>, callback: LoadCallback<Int, Review>, errorType: ReviewErrorType) {
        retryCallback = {
            loadAfter(params, callback)
        }
        networkState.postValue(NetworkError(errorType = errorType))
    }

    private fun postInitialError(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Review>, errorType: ReviewErrorType) {
        retryCallback = {
            loadInitial(params, callback)
        }
        networkState.postValue(NetworkError(errorType = errorType))
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Review>) {
        networkState.postValue(Loading)

        if (!connectivityChecker.isConnected()) {
            postInitialError(params, callback, ReviewErrorType.NO_INTERNET)

            crashLogger.recordException(Exception("no internet connection trying to load reviews"))
        } else {
            // The first request always asks for page 0, and its size comes from the initial load
            // size hint.
            val call = fetchReviews(PAGE_START, params.requestedLoadSize)

            try {
                val response = call.execute()
                if (response.isSuccessful) {
                    networkState.postValue(Success)

                    val reviews = response.body()?.reviews.orEmpty()

                    callback.onResult(
                            /* data = */ reviews,
                            /* previousPageKey = */ null,
                            /* nextPageKey = */ nextKey(reviews, PAGE_START, params.requestedLoadSize))
                } else {
                    postInitialError(params, callback, ReviewErrorType.ERROR_LOADING_REVIEWS)
                }
            } catch (ex: IOException) {
                postInitialError(params, callback, ReviewErrorType.ERROR_LOADING_REVIEWS)

                crashLogger.recordException(Exception("IOException trying to loadInitial Reviews. ${ex.message}"))
            }
        }
    }

}

/*
 * Loads order history page by page for the Android paging library, keyed by a string pagination
 * token returned by the orders service. Each load first checks connectivity and then the session.
 * It runs the service call synchronously, checks the body and hands the orders plus the next token
 * to the paging callback. Every step also posts a PagingNetworkState to networkState, which
 * observers read. On failure, no result is delivered, an error state is posted and a retry closure
 * over the same params and callback is stored. Calling retry() re-runs that load on
 * networkExecutor.
 */
package orders.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import app.accessibility.ConnectivityChecker
import app.auth.SessionProvider
import app.basket.model.Order
import app.basket.model.OrderHistoryResponse
import app.config.Country
import app.crashlog.CrashReporter
import com.renvalio.ordersapi.service.OrderOrchestratorKongService
import app.country.CountryCodeMapper
import errors.ErrorInfo
import java.io.IOException
import java.util.concurrent.Executor
import retrofit2.Response

class OrderHistoryDataSource(
    private val orderOrchestratorKongService: OrderOrchestratorKongService,
    private val connectivityChecker: ConnectivityChecker,
    private val networkExecutor: Executor,
    private val crashLogger: CrashReporter,
    private val authStateProvider: SessionProvider,
    private val countryCode: Country
) : PageKeyedDataSource<String, Order>() {

    /**
     * Holds only the most recent failed load. A success clears it, and retry() clears it before
     * running it.
     */
    private var retryAction: (() -> Any?)? = null

    /**
     * Written with postValue because the load methods run off the main thread, and postValue can
     * be called from any thread.
     */
    private val mutableNetworkState = MutableLiveData<PagingNetworkState>()
    val networkState: LiveData<PagingNetworkState>
        get() = mutableNetworkState

    /**
     * Turns a missing body, missing pagination, or null or empty token into "". Any other token is
     * returned as it is.
     */
    private fun getResponseMessage(response: Response<OrderHistoryResponse>): String {
        return if (response.body()?.pagination?.paginationToken.isNullOrEmpty())
            ""
        else
            response
                .body()
                ?.pagination
                ?.paginationToken!!
    }

    private fun getCountryIdentifier(): String {
        return CountryCodeMapper.map(countryCode)
    }

    /**
     * The retry closure is stored before the error state is posted, so an observer that reacts to
     * the error can already call retry().
     */
    private fun postAfterError(
        params: LoadParams<String>,
        callback: LoadCallback<String, Order>,
        error: ErrorInfo
    ) = withRetry(params, callback).also {
        mutableNetworkState.postValue(PagingNetworkState.errorAfter(error))
    }

    private fun postInitialError(
        params: LoadInitialParams<String>,
        callback: LoadInitialCallback<String, Order>,
        error: ErrorInfo
    ) = withRetry(params, callback).also {
        mutableNetworkState.postValue(PagingNetworkState.errorInitial(error))
    }

    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, Order>) {
        // Pages are only loaded forwards
    }

    /**
     * The failure paths return without calling callback, so the paging library gets no page for
     * this key until a retry succeeds.
     */
    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, Order>) {
        // The loading state is posted before the checks, so observers see loading and then the
        // error even when the request is never sent.
        mutableNetworkState.postValue(PagingNetworkState.loadingAfter())
        if (!connectivityChecker.isConnected()) {
            postAfterError(params, callback, ErrorType.NO_INTERNET)
            return
        } else if (!authStateProvider.isAuthenticated()) {
            postAfterError(params, callback, ErrorType.NOT_LOGGED_IN_ORDER_HISTORY_PAGE)
            return
        }
        // params.key is the token that the previous page handed to onResult.
        val callBack = orderOrchestratorKongService.getOrdersHistory(
            getCountryIdentifier(), params.key
        )
        val executedCall: Response<OrderHistoryResponse>
        try {
            // The call runs synchronously on the caller's thread. Only an IOException is caught
            // here; any other exception thrown by execute propagates.
            executedCall = callBack.execute()
            if (executedCall.isSuccessful) {
                val orders = executedCall.body()?.orders
                if (orders == null) {
                    postAfterError(params, callback, ErrorType.SERVER_ERROR_LOADING_ORDER_HISTORY)
                    crashLogger.recordException(Exception("Response was successful but body response was unexpected when trying to loadAfter OrderHistory"))
                    return
                }
                // One order without a currentDueDate causes the whole page to be rejected. A page
                // with valid dates in nine of ten orders still ends in BACKEND_ERROR.
                val backendError = !orders.isEmpty() && orders.any { it.statusInfo.currentDueDate == null }
                if (backendError) {
                    postAfterError(params, callback, ErrorType.BACKEND_ERROR)
                    crashLogger.recordException(Exception("Orders history: currentDueDate is coming null from backend"))
                    return
                }
                mutableNetworkState.postValue(PagingNetworkState.success())
                // Clearing it here stops a stale retry from an earlier failure from reloading a
                // page that has already loaded.
                retryAction = null
                // A null next key tells the paging library that there are no more pages, so
                // loadAfter is not called again.
                if (getResponseMessage(executedCall).isEmpty()) {
                    // pass null if it is invalid key or no more pages
                    callback.onResult(orders, null)
                } else {
                    callback.onResult(orders, getResponseMessage(executedCall))
                }
            } else {
                postAfterError(params, callback, ErrorType.ERROR_LOADING_ORDER_HISTORY_PAGE)
                crashLogger.recordException(Exception("Response was unsuccessful when trying to loadAfter OrderHistory"))
            }
        } catch (exception: IOException) {
            postAfterError(params, callback, ErrorType.ERROR_LOADING_ORDER_HISTORY_PAGE)
            crashLogger.recordException(Exception("IOException trying to loadAfter OrderHistory"))
        }
    }

    /**
     * Follows the same order of checks and the same error handling as loadAfter, but it posts the
     * initial-load states and delivers through the initial callback.
     */
    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, Order>) {
        mutableNetworkState.postValue(PagingNetworkState.loadingInitial())
        if (!connectivityChecker.isConnected()) {
            postInitialError(params, callback, ErrorType.NO_INTERNET)
            return
        } else if (!authStateProvider.isAuthenticated()) {
            postInitialError(params, callback, ErrorType.NOT_LOGGED_IN_ORDER_HISTORY_PAGE)
            return
        }
        // An empty token asks the service for the first page.
        val callBack = orderOrchestratorKongService.getOrdersHistory(
            getCountryIdentifier(), ""
        )
        val executedCall: Response<OrderHistoryResponse>
        try {
            executedCall = callBack.execute()
            if (executedCall.isSuccessful) {
                val orders = executedCall.body()?.orders
                if (orders == null) {
                    postInitialError(params, callback, ErrorType.SERVER_ERROR_LOADING_ORDER_HISTORY)
                    crashLogger.recordException(Exception("Response was successful but body response was unexpected when trying to loadInitial OrderHistory"))
                    return
                }
                val backendError = !orders.isEmpty() && orders.any { it.statusInfo.currentDueDate == null }
                if (backendError) {
                    postInitialError(params, callback, ErrorType.BACKEND_ERROR)
                    crashLogger.recordException(Exception("Orders history: currentDueDate is coming null from backend"))
                    return
                }
                mutableNetworkState.postValue(PagingNetworkState.success())
                retryAction = null
                if (getResponseMessage(executedCall).isEmpty()) {
                    // The previous key is always "" here. Because loadBefore does nothing, that
                    // key never triggers a load.
                    callback.onResult(orders, "", null)
                } else {
                    callback.onResult(orders, "", getResponseMessage(executedCall))
                }

            } else {
                postInitialError(params, callback, ErrorType.ERROR_LOADING_ORDER_HISTORY_PAGE)
                crashLogger.recordException(Exception("Response was unsuccessful when trying to loadInitial OrderHistory"))

            }
        } catch (exception: IOException) {
            postInitialError(params, callback, ErrorType.ERROR_LOADING_ORDER_HISTORY_PAGE)
            crashLogger.recordException(Exception("IOException trying to loadInitial OrderHistory"))
        }
    }

    /**
     * Does nothing when no load has failed since the last success or the last retry.
     */
    fun retry() {
        retryAction?.let {
            // The closure is cleared before scheduling, so a second retry() call before the reload
            // runs cannot queue it twice. If the reload fails again, it stores a new closure.
            retryAction = null
            networkExecutor.execute { invokeRetry(it) }
        }
    }

    private fun invokeRetry(retry: () -> Any?) {
        retry()
    }

    // retry PageKeyedDataSource "loadAfter"
    private fun withRetry(params: LoadParams<String>, callback: LoadCallback<String, Order>) {
        // Captures the original params and callback, so a retried load requests the same key and
        // delivers to the same callback.
        retryAction = { loadAfter(params, callback) }
    }

    // retry PageKeyedDataSource "loadInitial"
    private fun withRetry(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, Order>) {
        retryAction = { loadInitial(params, callback) }
    }

}

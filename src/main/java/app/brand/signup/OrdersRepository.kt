/*
 * Wraps the order service's network calls in LiveData results for order details, status, reviews
 * and order history, both paged and in one request. Every one-shot method checks connectivity
 * first and then authentication, and answers with an ErrorType without calling the service when
 * either check fails. Otherwise it marks the result as loading and sends the call with the mapped
 * country code as its first argument. Details run as a coroutine on the class's own scope, while
 * the other calls use callbacks that write into the LiveData they return.
 */
package app.brand.signup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.accessibility.ConnectivityChecker
import app.auth.SessionProvider
import app.basket.model.ConsumerReview
import app.basket.model.Order
import app.basket.model.OrderHistoryResponse
import app.basket.model.StatusResponse
import app.config.Country
import app.country.CountryCodeMapper
import app.coroutines.DispatcherProvider
import app.crashlog.CrashReporter
import com.renvalio.ordersapi.service.OrderOrchestratorKongService
import java.net.HttpURLConnection
import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import orders.history.ErrorType
import orders.history.OrderHistoryDataSourceFactory
import orders.history.OrderPagingState
import orders.history.ResponseWithRetry
import resource.Resource
import resource.ResponseWithHeaders
import resource.error
import resource.success
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * All collaborators come in through the constructor, and the only state the class keeps is the
 * country and the scope used to launch coroutines.
 */
class OrdersRepository(
    private val orderOrchestratorKongService: OrderOrchestratorKongService,
    private val networkExecutor: Executor,
    private val connectivityChecker: ConnectivityChecker,
    private val authStateProvider: SessionProvider,
    private val crashLogger: CrashReporter,
    private val coroutineContexts: DispatcherProvider,
    private val countryCode: Country
) : CoroutineScope {

    /**
     * The getter reads scope each time it is called, so declaring scope near the end of the class
     * is fine: it is set during construction, before anything can launch.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Sets Loading with value, which LiveData only allows on the main thread, so the caller sees
     * it at once. The block then runs on the default dispatcher, and its result is delivered with
     * postValue because that thread is not the main thread.
     */
    private fun <T, R> runAsync(block: suspend () -> Resource<T, R>): MutableLiveData<Resource<T, R>> {
        val liveData = MutableLiveData<Resource<T, R>>()
        liveData.value = Resource.Loading

        launch(coroutineContexts.default) {
            liveData.postValue(block())
        }

        return liveData
    }

    fun getOrderDetails(orderId: String): LiveData<Resource<Order, ErrorType>> = runAsync { getOrderDetailsSync(orderId) }

    /**
     * Turns the callback-based service call into a suspending one on the io dispatcher, so it can
     * run through runAsync or be called directly from another coroutine.
     */
    suspend fun getOrderDetailsSync(orderId: String): Resource<Order, ErrorType> = withContext(coroutineContexts.io) {
        if (!connectivityChecker.isConnected()) {
            return@withContext error(ErrorType.NO_INTERNET)
        }

        if (!authStateProvider.isAuthenticated()) {
            // The logout is recorded as a non-fatal exception before the NOT_LOGGED_IN error is
            // returned.
            crashLogger.recordException(Exception("User has been logged out in order details page"))
            return@withContext error(ErrorType.NOT_LOGGED_IN_ORDER_DETAILS)
        }

        val orderDetails = orderOrchestratorKongService.getOrderDetails(countryCodeString(), orderId)
        // suspendCoroutine pauses until one of the two callbacks calls resume, and each path
        // resumes exactly once.
        val response = suspendCoroutine<Resource<Order, Throwable>> { continuation ->

            orderDetails.enqueue(object : Callback<Order>{
                override fun onFailure(call: Call<Order>, t: Throwable) {
                    continuation.resume(error(t))
                }

                override fun onResponse(call: Call<Order>, response: Response<Order>) {
                    val liveData = if (response.isSuccessful) {
                        success(response.body()!!)
                    } else {
                        // A non-2xx response becomes a Throwable holding the status code, for
                        // example "Error: 404". The when block below then replaces it with a
                        // single ErrorType.
                        error(Throwable("Error: ${response.code()}"))
                    }

                    // A 401 still takes the error branch above; this check only adds a crash
                    // report so rejected tokens can be seen.
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        crashLogger.recordException(Exception("401 Unauthorized: Invalid Auth token used in attempt to retrieve Order Details"))
                    }
                    continuation.resume(liveData)
                }

            })
        }
        // Throwable details are dropped at this point: every failure, whether a network exception
        // or an HTTP error, reaches the caller as ERROR_LOADING_ORDER_DETAILS_KONG.
        when(response) {
            is Resource.Success -> response
            is Resource.Error -> error(ErrorType.ERROR_LOADING_ORDER_DETAILS_KONG)
            Resource.Loading -> Resource.Loading
        }
    }

    /**
     * Builds a fresh data source factory and paged list on every call, so each caller gets its own
     * paging state and its own retry.
     */
    fun getOrdersHistoryPaged(): ResponseWithRetry {

        val ordersHistoryDatasourceFactory = OrderHistoryDataSourceFactory(orderOrchestratorKongService, networkExecutor, crashLogger, connectivityChecker, authStateProvider, countryCode)

        // Pages and the first load both ask for PAGE_SIZE items. With placeholders off, the list
        // only grows as pages arrive.
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(PAGE_SIZE)
            .setInitialLoadSizeHint(PAGE_SIZE)
            .build()


        // Page fetches run on networkExecutor rather than the builder's default executor.
        val ordersPagedList = LivePagedListBuilder(ordersHistoryDatasourceFactory, config)
            .setFetchExecutor(networkExecutor)
            .build()

        // switchMap follows whichever data source is current, so after an invalidation the network
        // state comes from the new source rather than the old one.
        val networkState = Transformations.switchMap(ordersHistoryDatasourceFactory.dataSource) { it.networkState }
        return ResponseWithRetry(OrderPagingState.combine(ordersPagedList, networkState)) {
            // The safe call makes retry do nothing if no data source has been created yet.
            ordersHistoryDatasourceFactory.dataSource.value?.retry()
        }
    }

    /**
     * Unlike getOrderDetails, this loads the whole history in one request. showLoading = false
     * lets a refresh keep the current data on screen instead of first emitting loading.
     */
    fun getOrdersHistory(showLoading: Boolean = true): LiveData<Resource<OrderHistoryResponse, ErrorType>> {
        val liveData = MutableLiveData<Resource<OrderHistoryResponse, ErrorType>>()

        if (!connectivityChecker.isConnected()) {
            liveData.postValue(Resource.error(ErrorType.NO_INTERNET))
            return liveData
        }

        if (!authStateProvider.isAuthenticated()) {
            liveData.postValue(Resource.error(ErrorType.NOT_LOGGED_IN_ORDER_HISTORY_LIST))
            return liveData
        }

        if(showLoading) {
            liveData.postValue(Resource.loading())
        }
        // The second argument is sent as an empty string.
        val orderDetails = orderOrchestratorKongService.getOrdersHistory(countryCodeString(), "")

        orderDetails.enqueue(object : Callback<OrderHistoryResponse> {
            override fun onFailure(call: Call<OrderHistoryResponse>, t: Throwable) {
                liveData.value = error(ErrorType.ERROR_LOADING_ORDER_HISTORY_LIST_KONG)
            }

            override fun onResponse(call: Call<OrderHistoryResponse>, response: Response<OrderHistoryResponse>) {
                // A successful response must have a body. Any non-2xx code, like any failure, maps
                // to ERROR_LOADING_ORDER_HISTORY_LIST_KONG.
                liveData.value = if (response.isSuccessful) {
                    success(response.body()!!)
                } else {
                    error(ErrorType.ERROR_LOADING_ORDER_HISTORY_LIST_KONG)
                }
            }
        })
        return liveData
    }

    /**
     * Sets the early results with value, not postValue, so this method must be called on the main
     * thread.
     */
    fun getOrderStatus(orderId: String): LiveData<Resource<ResponseWithHeaders<StatusResponse>, ErrorType>> {
        val liveData = MutableLiveData<Resource<ResponseWithHeaders<StatusResponse>, ErrorType>>()
        if (!connectivityChecker.isConnected()) {
            liveData.value = Resource.error(ErrorType.NO_INTERNET)
            return liveData
        }

        if (!authStateProvider.isAuthenticated()) {
            liveData.value = Resource.error(ErrorType.NOT_LOGGED_IN_ORDER_STATUS)
            return liveData
        }

        liveData.value = Resource.loading()
        val orderDetails = orderOrchestratorKongService.getOrderStatus(countryCodeString(), orderId)

        orderDetails.enqueue(object : Callback<StatusResponse> {
            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                liveData.value = error(ErrorType.ERROR_LOADING_ORDER_STATUS_KONG)
            }

            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                liveData.value = if (response.isSuccessful) {
                    // The response headers are returned next to the body so callers can read them
                    // as well as the status.
                    success(ResponseWithHeaders(data = response.body()!!, headers = response.headers()))
                } else {
                    error(ErrorType.ERROR_LOADING_ORDER_STATUS_KONG)
                }
            }
        })
        return liveData
    }

    /**
     * Carries no data when it succeeds; Success(Unit) only signals that the server accepted the
     * review.
     */
    fun sendConsumerReview(orderId: String, consumerReview: ConsumerReview): LiveData<Resource<Unit, ErrorType>> {
        val liveData = MutableLiveData<Resource<Unit, ErrorType>>()

        if (!connectivityChecker.isConnected()) {
            liveData.value = Resource.error(ErrorType.NO_INTERNET)
            return liveData
        }

        if (!authStateProvider.isAuthenticated()) {
            liveData.value = Resource.error(ErrorType.NOT_LOGGED_IN_CONSUMER_REVIEW)
            return liveData
        }

        liveData.value = Resource.loading()
        val sendConsumerReview = orderOrchestratorKongService.sendConsumerReview(countryCodeString(), orderId, consumerReview)

        sendConsumerReview.enqueue(object : Callback<Unit> {
            override fun onFailure(call: Call<Unit>, t: Throwable) {
                liveData.value = error(ErrorType.ERROR_SENDING_CONSUMER_REVIEW)
            }

            override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                liveData.value = if (response.isSuccessful) {
                    success(Unit)
                } else {
                    error(ErrorType.ERROR_SENDING_CONSUMER_REVIEW)
                }
            }
        })

        return liveData
    }

    private val scope = GlobalScope
    /**
     * Supplies the country-code string that every service call in this class sends as its first
     * argument.
     */
    private fun countryCodeString(): String = CountryCodeMapper.toCodeString(countryCode)

    companion object {
        // Used as both the page size and the initial load hint in getOrdersHistoryPaged.
        private const val PAGE_SIZE = 10
    }
}

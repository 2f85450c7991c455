package app.order.tracking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.basket.model.Order
import app.basket.model.StatusResponse
import app.brand.signup.OrdersRepository
import app.preferences.PreferencesError
import kotlinx.coroutines.launch
import orders.history.ErrorType
import orders.history.OrderPagingState
import resource.Resource
import resource.ResponseWithHeaders

/**
 * The orders screen's state, shared by the screen and its history and details panes (scoped to
 * the activity): the paged order history, the order chosen in it, that order's details, and the
 * status-bar colour the details pane asks for. The details pane keeps the order it shows
 * ([currentOrder]): while one is held, a reload asks only for its status.
 */
class OrderDetailsViewModel(
    private val repository: OrdersRepository,
    /** Turns the user's order updates by push notification on (the user preferences' call). */
    private val enableOrderUpdatesByPush: suspend () -> Resource<Void?, PreferencesError>,
    /** Follows a loaded order's status channel; a status change told there reloads the held order's status. */
    private val orderStatusTracker: OrderStatusTracker
) : ViewModel(), OrderStatusTracker.TrackingListener {

    init {
        orderStatusTracker.setListener(this)
    }

    private val pagingState = MediatorLiveData<OrderPagingState>()
    private var pagingSource: LiveData<OrderPagingState>? = null
    private val orderDetails = MediatorLiveData<Resource<Order, ErrorType>>()
    private var orderDetailsSource: LiveData<Resource<Order, ErrorType>>? = null

    /** Told when the order shown in details has changed, so the screen reloads it and the history. */
    val orderDetailsUpdated = MutableLiveData<Void?>()
    val statusBarColor = MutableLiveData<Int>()

    /** The history's orders loaded so far, as a plain list. */
    var orders: List<Order> = emptyList()
    var selectedOrderId: String? = null
    /** The details pane's order id: the order chosen in the history. */
    var orderId: String? by this::selectedOrderId
    var currentOrder: Order? = null

    private val orderStatus = MediatorLiveData<Resource<ResponseWithHeaders<StatusResponse>, ErrorType>>()
    private var orderStatusSource: LiveData<Resource<ResponseWithHeaders<StatusResponse>, ErrorType>>? = null
    private val pushConsent = MutableLiveData<Resource<Void?, PreferencesError>>()

    /** The details of the order loaded by [loadOrder]. */
    val reviewResult: LiveData<Resource<Order, ErrorType>> get() = orderDetails
    /** The status of the order held, loaded by [loadOrder]. */
    val reviewStatusResult: LiveData<Resource<ResponseWithHeaders<StatusResponse>, ErrorType>> get() = orderStatus
    /** The answer to turning order updates by push notification on ([fetchPushConsent]). */
    val pushConsentResult: LiveData<Resource<Void?, PreferencesError>> get() = pushConsent

    fun getPagingState(): LiveData<OrderPagingState> = pagingState

    fun getOrderDetails(): LiveData<Resource<Order, ErrorType>> = orderDetails

    /** Loads the first page once; a screen recreated later keeps the loaded history. */
    fun init() {
        if (pagingSource == null) fetchOrders()
    }

    /** Loads the history again from its first page. */
    fun fetchOrders() {
        pagingSource?.let { pagingState.removeSource(it) }
        val source = repository.getOrdersHistoryPaged().responseLiveData
        pagingSource = source
        pagingState.addSource(source) { pagingState.value = it }
    }

    /** Loads the history again and, while details hold an order, that order's status. */
    fun refresh() {
        fetchOrders()
        currentOrder?.let { loadOrder(it.orderId) }
    }

    fun loadOrderDetails(orderId: String?) {
        if (orderId == null) return
        orderDetailsSource?.let { orderDetails.removeSource(it) }
        val source = repository.getOrderDetails(orderId)
        orderDetailsSource = source
        orderDetails.addSource(source) { orderDetails.value = it }
    }

    /** Loads the order's details, or only its status while that order is held. */
    fun loadOrder(orderId: String) {
        if (currentOrder?.orderId != orderId) {
            loadOrderDetails(orderId)
            return
        }
        orderStatusSource?.let { orderStatus.removeSource(it) }
        val source = repository.getOrderStatus(orderId)
        orderStatusSource = source
        orderStatus.addSource(source) { orderStatus.value = it }
    }

    /** Keeps the history's copy of a loaded order in step with it, and follows the order's status live. */
    fun onOrderLoaded(order: Order) {
        orders = orders.map { if (it.orderId == order.orderId) order else it }
        orderStatusTracker.trackOrder(order)
    }

    /** The order's status changed: the held order's status is loaded again. */
    override fun onTrackingReset() {
        currentOrder?.let { loadOrder(it.orderId) }
    }

    override fun onCleared() {
        orderStatusTracker.clearTracking()
    }

    /** Turns order updates by push notification on for the user. */
    fun fetchPushConsent() {
        viewModelScope.launch {
            pushConsent.value = enableOrderUpdatesByPush()
        }
    }

    fun setThemeColor(color: Int) {
        statusBarColor.value = color
    }
}

package app.order.tracking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.basket.model.Order
import app.brand.signup.OrdersRepository
import orders.history.ErrorType
import orders.history.OrderPagingState
import resource.Resource

/**
 * The orders screen's state, shared by the screen and its history and details panes (scoped to
 * the activity): the paged order history, the order chosen in it, that order's details, and the
 * status-bar colour the details pane asks for.
 */
class OrderDetailsViewModel(private val repository: OrdersRepository) : ViewModel() {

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

    fun refresh() = fetchOrders()

    fun loadOrderDetails(orderId: String?) {
        if (orderId == null) return
        orderDetailsSource?.let { orderDetails.removeSource(it) }
        val source = repository.getOrderDetails(orderId)
        orderDetailsSource = source
        orderDetails.addSource(source) { orderDetails.value = it }
    }

    fun setThemeColor(color: Int) {
        statusBarColor.value = color
    }
}

package historyview

import orders.history.OrderPagingState
import orders.history.PagingNetworkState.Status

/**
 * Turns each paging state of the order history into what the screen shows: loading while the
 * first page loads, the error screen when it fails, the empty-history screen when it holds no
 * orders, and otherwise the orders with the footer state of the next page.
 */
class OrdersHistoryPresenter(private val view: OrdersHistoryView) {

    fun bindOrders(pagingState: OrderPagingState) {
        val networkState = pagingState.pagingNetworkState
        when {
            networkState.status == Status.LOADING_INITIAL -> view.showLoading()
            networkState.status == Status.ERROR_INITIAL -> view.onOrderHistoryError(networkState)
            networkState.status == Status.SUCCESS && pagingState.pagedOrders.isEmpty() -> view.showNoOrderHistory()
            else -> {
                view.onOrdersUpdated(pagingState.pagedOrders)
                view.onOrderUpdated(networkState)
            }
        }
    }
}

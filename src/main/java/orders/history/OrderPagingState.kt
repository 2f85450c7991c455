/*
 * Holds one PagedList of orders together with the PagingNetworkState that applied when it was
 * published. A companion function builds a LiveData of these pairs from the two separate streams.
 * Equality compares both fields.
 */
package orders.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.paging.PagedList
import app.basket.model.Order

// Merges the PagedList and PagingNetworkState LiveData into a single LiveData.
// The last value of each source is kept, and whenever either source updates,
// the pair is republished once both values have been set.
class OrderPagingState(
    val pagedOrders: PagedList<Order>,
    val pagingNetworkState: PagingNetworkState
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderPagingState) return false

        if (pagedOrders != other.pagedOrders) return false
        // PagingNetworkState does not override equals, so this comparison is by reference. Two
        // pairs holding separately created states with the same status are therefore unequal.
        if (pagingNetworkState != other.pagingNetworkState) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pagedOrders.hashCode()
        result = 31 * result + pagingNetworkState.hashCode()
        return result
    }

    override fun toString(): String {
        return "PagingLiveData(pagedOrders=$pagedOrders, pagingNetworkState=$pagingNetworkState)"
    }


    companion object {
        /**
         * MediatorLiveData only observes a and b while the result itself has an active observer.
         * Setting result.value requires the main thread, which is where addSource callbacks are
         * delivered.
         */
        fun combine(
            a: LiveData<PagedList<Order>>,
            b: LiveData<PagingNetworkState>
        ): LiveData<OrderPagingState> {
            val result = MediatorLiveData<OrderPagingState>()
            // These locals are shared by both source callbacks and live as long as the returned
            // LiveData.
            var lastPagedList: PagedList<Order>? = null
            var lastPagingNetworkState: PagingNetworkState? = null

            fun publishIfReady() {
                val currentList = lastPagedList
                val currentState = lastPagingNetworkState
                if (currentList != null && currentState != null) {
                    result.value = OrderPagingState(currentList, currentState)
                }
            }

            result.addSource(a) {
                lastPagedList = it
                publishIfReady()
            }

            result.addSource(b) {
                lastPagingNetworkState = it
                publishIfReady()
            }

            return result
        }
    }
}

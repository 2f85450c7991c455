/*
 * Shows a paged order history in a RecyclerView, adding one footer row (a progress or error cell)
 * whenever the paging network state is not SUCCESS. setPagingNetworkState diffs the footer and
 * notifies the view, and view-type choice and binding both read that state. A pending search query
 * is turned into a selected row when a new list arrives. The selected row is highlighted only
 * while progress is enabled.
 */
package app.orders.history

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.basket.model.Order
import historyview.OrderHistoryItemListener
import app.util.StringUtils
import com.renvalio.error.ErrorFactory
import com.renvalio.orders.R
import com.squareup.picasso.Picasso
import orders.history.PagingNetworkState
import orders.history.PagingNetworkState.Status

class OrderHistoryAdapter(
    private val itemBinder: OrderViewBinder?,
    private val imageLoader: Picasso?,
    private val errorHandler: ErrorFactory?,
    orderHistoryDiffCallback: OrderDiffCallback
) : PagedListAdapter<Order, RecyclerView.ViewHolder>(orderHistoryDiffCallback) {

    /**
     * Index of the highlighted order row. It starts at 0 and falls back to 0 when a search finds
     * no match.
     */
    private var selectedPosition: Int = 0
    private var listener: OrderHistoryItemListener? = null

    private var pagingNetworkState: PagingNetworkState = PagingNetworkState.loadingInitial()
    private var progressEnabled = false
    /**
     * Pending order id to select. A list arrival consumes it, and any selection clears it.
     */
    private var searchQuery = ""

    override fun getItemCount(): Int {
        return super.getItemCount() + if (showsFooter()) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // With 10 orders under LOADING_AFTER, itemCount is 11 and only position 10 is the progress
        // footer. Any status outside the three listed, such as initial loading, turns every row
        // into a progress cell.
        return when (pagingNetworkState.status) {
            Status.SUCCESS -> getOrderItemViewType()
            Status.LOADING_AFTER -> if (isLastPosition(position)) LOAD_ITEM_TYPE else getOrderItemViewType()
            Status.ERROR_AFTER -> if (isLastPosition(position)) ERROR_ITEM_TYPE else getOrderItemViewType()
            else -> LOAD_ITEM_TYPE
        }
    }

    override fun onCurrentListChanged(currentList: PagedList<Order>?) {
        super.onCurrentListChanged(currentList)
        // This runs after each new list is committed, so the id lookup sees the loaded orders.
        // Nothing happens when no query is pending.
        if (currentList != null && !StringUtils.isEmpty(searchQuery)) {
            setSelectedPosition(findItemPosition(searchQuery))
        }
    }

    fun getItemAt(position: Int): Order? {
        return getItem(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OrderViewHolder) {
            itemBinder!!.bind(position, getItem(position), holder)
            if (progressEnabled) {
                holder.updateCardBackground(position == selectedPosition)
            }
        } else if (holder is ErrorViewHolder) {
            holder.bind(pagingNetworkState.cause)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            LOAD_ITEM_TYPE -> {
                val view = layoutInflater.inflate(R.layout.orders_item_progress, parent, false)
                EmptyViewHolder(view)
            }
            ERROR_ITEM_TYPE -> {
                val view = layoutInflater.inflate(R.layout.orders_item_error, parent, false)
                ErrorViewHolder(view, errorHandler, listener)
            }
            // Order rows use view type 0. The listener is captured when each holder is created, so
            // setListener must run before rows are created to reach them.
            getOrderItemViewType() -> {
                val view = layoutInflater.inflate(R.layout.orders_item_order, parent, false)
                OrderViewHolder(view, imageLoader, listener)
            }
            else -> throw IllegalArgumentException("unknown type")
        }
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    fun setSearchQuery(searchQuery: String) {
        this.searchQuery = searchQuery
    }

    fun setPagingNetworkState(newPagingNetworkState: PagingNetworkState) {
        // The previous state must still be in place here, because the diff compares it against the
        // new state before it is overwritten below.
        val changeType = computeChangeType(newPagingNetworkState, pagingNetworkState)

        when (changeType) {
            // super.getItemCount() counts orders only, so it is the footer's index: with 10
            // orders, the footer at index 10 is removed or inserted.
            ChangeType.REMOVED -> {
                notifyItemRemoved(super.getItemCount())
            }
            ChangeType.INSERTED -> {
                notifyItemInserted(super.getItemCount())
                notifyItemChanged(itemCount - 1)
            }
            ChangeType.CHANGED -> notifyItemChanged(itemCount - 1)
            ChangeType.NONE -> Unit
        }

        pagingNetworkState = newPagingNetworkState
    }

    fun setListener(listener: OrderHistoryItemListener?) {
        this.listener = listener
    }

    fun setSelectedPosition(pos: Int) {
        searchQuery = ""
        val previousPosition = selectedPosition
        selectedPosition = pos
        // Both the old and the new row are rebound, so one loses the highlight and the other gains
        // it.
        notifyItemChanged(previousPosition)
        notifyItemChanged(pos)
    }

    fun setProgressEnabled(enabled: Boolean) {
        progressEnabled = enabled
    }

    private fun computeChangeType(
        newState: PagingNetworkState,
        previousState: PagingNetworkState
    ): ChangeType {
        // The footer row is shown for every state other than SUCCESS
        val previousNotSuccess = previousState.status !== Status.SUCCESS
        val newNotSuccess = newState.status !== Status.SUCCESS

        return when {
            // For example, SUCCESS to LOADING_AFTER adds the footer (INSERTED), LOADING_AFTER to
            // ERROR_AFTER keeps it but swaps its view (CHANGED), and an unchanged status gives
            // NONE.
            previousNotSuccess != newNotSuccess -> when {
                previousNotSuccess -> ChangeType.REMOVED
                else -> ChangeType.INSERTED
            }
            newNotSuccess && previousState.status !== newState.status -> ChangeType.CHANGED
            else -> ChangeType.NONE
        }
    }

    private fun findItemPosition(query: String): Int {
        // Scans order rows only, excluding the footer. It returns the first index whose orderId
        // equals the query, or 0 when nothing matches or the list is empty.
        val itemCount = super.getItemCount()
        if (itemCount > 0) {
            for (i in 0 until itemCount) {
                val order = getItemAt(i)
                if (order?.orderId == query) {
                    return i
                }
            }
        }
        return 0
    }

    private fun showsFooter(): Boolean {
        return pagingNetworkState.status !== Status.SUCCESS
    }

    private fun isLastPosition(position: Int): Boolean {
        return position == itemCount - 1
    }

    private fun getOrderItemViewType(): Int {
        return 0
    }

    companion object {
        private const val LOAD_ITEM_TYPE = 1
        private const val ERROR_ITEM_TYPE = 2
    }
}

/*
 * Feeds a list view with the user's orders, followed by one extra trailing row that uses a
 * different layout. Calling updateOrders replaces the list, and the observable delegate then tells
 * the list to redraw. Each order row shows the restaurant name, a date-and-id line, and an item
 * count with the formatted total. Views are reused only when their tag matches the row type.
 */
package helpcentre.form

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.helpcentre.binding.OrderSummaryBinding
import com.renvalio.helpcentre.R
import dateformat.DateFormatter
import money.MoneyFormatter
import app.basket.model.Order
import java.time.format.FormatStyle
import kotlin.properties.Delegates

class OrdersAdapter(
    private val context: Context,
    private val moneyFormatter: MoneyFormatter
) : BaseAdapter() {

    /**
     * Any assignment, even of an equal list, triggers notifyDataSetChanged.
     */
    private var orders: List<Order> by Delegates.observable(emptyList()) { _, _, _ ->
        notifyDataSetChanged()
    }

    /**
     * The trailing row past the last order has no item, so it returns null; for example, with 3
     * orders, position 3 gives null.
     */
    override fun getItem(position: Int) = if (position == orders.size) null else orders[position]

    override fun getCount(): Int = orders.size + 1

    override fun getItemViewType(position: Int): Int = if (position == orders.size) 1 else 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return when (getItemViewType(position)) {
            0 -> {
                // The tag records which layout a view holds, so an order row is never filled from
                // a reused trailing-row view.
                val view = if (convertView?.tag == 0) {
                    convertView!!
                } else {
                    LayoutInflater.from(context).inflate(R.layout.view_item_your_order, null)
                }
                view.tag = 0
                val order = orders[position]
                val orderView = OrderSummaryBinding.bind(view)
                bindOrder(order, orderView)
                view
            }
            1 -> {
                val view = if (convertView?.tag == 1) {
                    convertView!!
                } else {
                    LayoutInflater.from(context).inflate(R.layout.view_item_spinner, null)
                }
                view.tag = 1
                view
            }
            else -> throw IllegalStateException("It can't happen Kotlin!")
        }
    }

    private fun bindOrder(order: Order, orderView: OrderSummaryBinding) {
        val resources = orderView.orderDate.resources
        val orderDate = resources.getString(
            R.string.help_form_order_item_date_and_id,
            DateFormatter.format(order.statusInfo.timestamp, FormatStyle.SHORT),
            order.friendlyId
        )
        // The item count both picks the plural form and fills the first format argument; the
        // formatted total is the second.
        val quantityString = resources.getQuantityString(
            R.plurals.help_form_order_item_count,
            order.basketInfo.items.size,
            order.basketInfo.items.size,
            moneyFormatter.format(order.basketInfo.total)
        )
        orderView.orderName.text = order.restaurantInfo.name
        orderView.orderDate.text = orderDate
        orderView.orderStatus.text = quantityString
    }

    override fun getItemId(position: Int) = position.toLong()

    fun updateOrders(newOrders: List<Order>) {
        orders = newOrders
    }
}

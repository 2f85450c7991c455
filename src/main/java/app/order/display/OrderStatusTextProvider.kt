/*
 * Supplies dine-in order texts that depend on whether the status parses to CANCELED or DECLINED.
 * Those orders show their due date, the cancelled label and no status text, while other orders
 * show the table label and the dine-in status.
 */
package app.order.display

import android.content.Context
import app.basket.model.Order
import app.basket.model.OrderStatus
import app.basket.model.OrderStatus.CANCELED
import app.basket.model.OrderStatus.DECLINED
import app.basket.model.formatTableLabel
import com.renvalio.ordersapi.R
import app.date.DateResolver
import app.time.toEpochMillis

/**
 * Very similar to [OrderTimeTextProvider] but dedicated to table text and cancelled text.
 */
class OrderStatusTextProvider(
    private val context: Context,
    private val dateResolver: DateResolver
) {

    fun getTableText(order: Order): String {
        val status = OrderStatus.fromValue(order.statusInfo.value)
        // For a cancelled or declined order, the table slot shows the current due date in the
        // restaurant's time zone instead of the table.
        return if (status == CANCELED || status == DECLINED) {
            order.statusInfo.currentDueDate.toEpochMillis()
                .let { dateResolver.formatDate(it, order.restaurantInfo.timeZone) }
        } else {
            // Falls back to the unknown-table string when there is no dine-in information or no
            // table identifier.
            order.information.dineInInformation?.tableIdentifier?.formatTableLabel(context.resources)
                ?: context.getString(R.string.orders_order_dine_in_table_unknown)
        }
    }

    fun getCancelledText(order: Order): String {
        return when (OrderStatus.fromValue(order.statusInfo.value)) {
            CANCELED, DECLINED -> context.getString(R.string.orders_cancelled_order_cancelled)
            else -> ""
        }
    }

    fun getStatusText(orderStatus: OrderStatus): String {
        return when (orderStatus) {
            CANCELED, DECLINED -> ""
            else -> context.getString(R.string.orders_order_status_dine_in)
        }
    }
}

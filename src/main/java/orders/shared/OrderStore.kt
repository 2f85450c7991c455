/*
 * Turns an Order into the display info for one history row: the restaurant name, the day the order
 * was placed and a status text. The date comes from parsing createdAt as an offset timestamp,
 * moving it to the restaurant's zone and formatting it as a medium localized date. The status
 * picks a string resource by status and, for some statuses, by delivery or collection.
 */
package orders.shared

import android.content.res.Resources
import android.text.SpannableString
import app.basket.model.Order
import app.basket.model.OrderStatus
import app.basket.model.OrderStatus.ACCEPTED
import app.basket.model.OrderStatus.ASSUMED_COMPLETED
import app.basket.model.OrderStatus.CANCELED
import app.basket.model.OrderStatus.COMPLETED
import app.basket.model.OrderStatus.DECLINED
import app.basket.model.OrderStatus.DELIVERED
import app.basket.model.OrderStatus.ON_ITS_WAY
import com.renvalio.ordersapi.R
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * The texts an order-history row shows for an order: the day it was placed (in the restaurant's
 * time zone) and its status, worded as the order screens word it (finished orders by outcome,
 * orders in progress by their step).
 */
class OrderStore(private val resources: Resources) {

    /**
     * The same SpannableString goes into both status slots, so a change to one shows in the other;
     * the last three arguments are fixed for every row.
     */
    fun getDisplayInfo(order: Order): OrderDisplayInfo {
        val status = SpannableString(statusText(order))
        return OrderDisplayInfo(SpannableString(order.restaurantInfo.displayName), time(order), status, status, false, 0, false)
    }

    /**
     * Converting first matters: a timestamp at 23:30 UTC, for a restaurant two hours ahead, shows
     * the next day. A bad timestamp or zone ID throws a RuntimeException and gives an empty date.
     */
    private fun time(order: Order): String = try {
        OffsetDateTime.parse(order.information.createdAt)
            .atZoneSameInstant(ZoneId.of(order.restaurantInfo.timeZone))
            .format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
    } catch (e: RuntimeException) {
        ""
    }

    private fun statusText(order: Order): String {
        val isDelivery = order.information.isDelivery
        // Any status not listed here falls to the placed wording.
        return when (OrderStatus.fromValue(order.statusInfo.status)) {
            CANCELED -> resources.getString(R.string.ordersapi_order_status_cancelled)
            DECLINED -> resources.getString(R.string.ordersapi_order_status_declined)
            // Completed orders get wording by delivery or collection, but DELIVERED always uses
            // the delivery wording.
            COMPLETED -> resources.getString(if (isDelivery) R.string.ordersapi_order_status_delivered else R.string.ordersapi_order_status_delivered_collection)
            ASSUMED_COMPLETED -> resources.getString(R.string.ordersapi_new_order_status_details_title_completed)
            DELIVERED -> resources.getString(R.string.ordersapi_order_status_delivered)
            ACCEPTED -> resources.getString(if (isDelivery) R.string.ordersapi_new_order_status_details_title_accepted else R.string.ordersapi_new_order_status_details_title_accepted_collection)
            ON_ITS_WAY -> resources.getString(R.string.ordersapi_new_order_status_details_title_oiw)
            else -> resources.getString(if (isDelivery) R.string.ordersapi_new_order_status_details_title_placed else R.string.ordersapi_new_order_status_details_title_placed_collection)
        }
    }
}

/*
 * Binds one past order to a card in the home orders carousel. It fills in restaurant name, date,
 * total price, a product summary and the logo. A tap opens the order confirmation screen and logs
 * a reorder event, and every bind logs an impression. Both events go through the same analytics
 * mapping and differ only in their action. The tile's touch area is widened on each bind.
 */
package app.orders.carousel

import app.analytics4.EventConsumer
import android.graphics.Rect
import android.net.Uri
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.renvalio.orders.carousel.R
import com.squareup.picasso.Picasso
import transformation.CropTransformation
import app.basket.model.Order
import money.MoneyFormatter
import app.checkout.di4.OrdersTarget
import app.time.TimeUtils
import app.analytics.orders.OrderTrack
import app.analytics.orders.OrderTrackAction
import app.analytics.orders.OrderTrackAnalytics

class OrderCardViewHolder(itemView: View,
                          private val picasso: Picasso,
                          private val moneyFormatter: MoneyFormatter,
                          private val ordersCardProductsFormatter: OrderCardProductsFormatter,
                          private val eventLogger: EventConsumer,
                          private val environmentInfo: OrderAnalytics,
                          private val ordersDispatcher: OrdersTarget
): RecyclerView.ViewHolder(itemView) {

    val tile: MaterialCardView = itemView.findViewById(R.id.wider_order_tile)
    val restaurantName: TextView = itemView.findViewById(R.id.order_card_textview_restaurant_name)
    val orderDate: TextView = itemView.findViewById(R.id.order_card_textview_order_date)
    val orderDetails: TextView = itemView.findViewById(R.id.order_card_textview_order_details)
    val orderPrice: TextView = itemView.findViewById(R.id.order_card_textview_order_price)
    val restaurantLogo: ImageView = itemView.findViewById(R.id.order_restaurant_logo)

    /**
     * A null order only refreshes the touch delegate. Text, logo and click listener from an
     * earlier bind stay in place.
     */
    fun bind(order: Order?) {
        applyTouchDelegate(tile)
        order?.let {
            restaurantName.text = it.restaurantInfo.name
            orderDate.text = formatDate(it.information.createdAt)
            orderPrice.text = moneyFormatter.formatPrice(it.paymentInfo.totals.totalToPay, true)
            orderDetails.text = formatProductsSummary(it)
            // The logo is requested only when the thumbnail URI exists and is not blank. Otherwise
            // the ImageView keeps whatever it showed before.
            loadLogo(it.restaurantInfo.restaurantImages?.thumbnail?.uri?.takeIf { uri -> uri.isNotBlank() }?.let(Uri::parse))
            tile.setOnClickListener { _ ->
                dispatchReorder(it)
                // The position is read when the click happens, not when the card was bound, so it
                // reflects the holder's position at tap time.
                trackReorder(it, adapterPosition)
            }
            // Runs on every bind, so a card scrolled back into view is counted again.
            trackImpression(it, adapterPosition)
        }
    }

    /**
     * The UTC string is parsed to a Calendar and then formatted from its epoch milliseconds.
     */
    fun formatDate(utcDate: String): String {
        return TimeUtils.getDisplayDateString(TimeUtils.toCalendar(utcDate).timeInMillis)
    }

    /**
     * Most expensive items come first, so they survive ellipsizing. Example: Soda (price 2, qty 1)
     * and Pizza (price 10, qty 2) give ["2 x Pizza", "1 x Soda"].
     */
    fun formatProductsSummary(order: Order): CharSequence {
        val products = order.basketInfo.summary.items
            .sortedByDescending { it.price }
            .map { "${it.quantity} x ${it.name}" }

        return ordersCardProductsFormatter.formatParts(products)
    }

    /**
     * Country code and environment come from the injected OrderAnalytics. The flag marks the home
     * tile as the entry point.
     */
    fun dispatchReorder(order: Order) {
        ordersDispatcher.openOrderConfirmation(
            context = itemView.context,
            orderId = order.orderId,
            friendlyId = order.friendlyId,
            countryCode = environmentInfo.countryCode,
            environment = environmentInfo.environment,
            fromHomeOrderTile = true
        )
    }

    /**
     * Builds the same event as trackImpression but with the REORDER action.
     */
    fun trackReorder(order: Order, position: Int) {
        OrderTrackAnalytics.toAnalyticsEvent(
            OrderTrack(
                screenName = "/home",
                action = OrderTrackAction.REORDER,
                listName = "order_again",
                listPosition = position,
                order = order
            )
        ).also(eventLogger::handle)
    }

    private fun trackImpression(order: Order, position: Int) {
        OrderTrackAnalytics.toAnalyticsEvent(
            OrderTrack(
                screenName = "/home",
                action = OrderTrackAction.IMPRESSION,
                listName = "order_again",
                listPosition = position,
                order = order
            )
        ).also(eventLogger::handle)
    }

    /**
     * The same default logo is used as both the placeholder and the error image. Loaded images are
     * cropped before display.
     */
    private fun loadLogo(uri: Uri?) {
        uri?.let {
            picasso.load(uri)
                .transform(
                    CropTransformation(itemView.context)
                )
                .placeholder(com.renvalio.piewidgets.R.drawable.default_logo)
                .error(com.renvalio.piewidgets.R.drawable.default_logo)
                .into(restaurantLogo)
        }
    }

    // Extends the tile's touch area upwards over its top margin
    private fun applyTouchDelegate(tile: View) {
        (tile.parent as? View)?.let { parent ->
            parent.post {
                // Runs in a posted block so the hit rect is read after the tile has been laid out.
                val bounds = Rect()
                tile.getHitRect(bounds)
                // Example: a hit rect top of 40 with a top margin of 8 becomes 32. A missing
                // margin or non-margin layout params leaves it unchanged.
                bounds.top -= (tile.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
                // A parent holds only one delegate, so each bind replaces the previous one.
                parent.touchDelegate = TouchDelegate(bounds, tile)
            }
        }
    }
}

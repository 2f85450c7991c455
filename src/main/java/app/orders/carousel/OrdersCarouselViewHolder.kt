/*
 * Binds one carousel row of recent orders to a loading result, choosing which of the empty, error
 * and see-more views to show from the result's state and wiring their clicks. Listeners are set
 * again on every bind. The error card and the retry button both call reload() and then disable the
 * error card. See-more opens the orders screen and logs a click event.
 */
package app.orders.carousel

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.analytics4.EventConsumer
import app.basket.model.Order
import app.basket.model.OrderHistoryResponse
import app.checkout.di4.OrdersTarget
import app.clock.AnalyticsEvent
import com.renvalio.jubako.extensions.JubakoRecyclerViewHolder
import com.renvalio.orders.carousel.R
import views.hideIf
import views.showIf
import orders.history.ErrorType
import resource.Resource

/**
 * ViewHolder for recent orders carousel with error and empty states.
 */
class OrdersCarouselViewHolder(
    itemView: View,
    private val ordersDispatcher: OrdersTarget,
    private val eventLogger: EventConsumer,
    private val environmentInfo: OrderAnalytics,
) : JubakoRecyclerViewHolder<Resource<OrderHistoryResponse, ErrorType>, Order, OrderCardViewHolder>(itemView) {

    /**
     * Every view lookup is nullable, and each use goes through ?., so a layout without one of
     * these ids just skips that view.
     */
    private val ordersCarousel: RecyclerView? = itemView.findViewById(R.id.ordersCarousel)
    private val emptyOrdersCard: View? = itemView.findViewById(R.id.emptyOrdersCardView)
    private val errorOrdersCard: View? = itemView.findViewById(R.id.errorOrdersCardView)
    private val retryButton: Button? = itemView.findViewById(R.id.errorOrdersRetryButton)
    private val seeMoreButton: View? = itemView.findViewById(R.id.seeMoreButton)

    override fun bind(state: Resource<OrderHistoryResponse, ErrorType>?) {
        super.bind(state)
        ordersCarousel?.isNestedScrollingEnabled = false

        errorOrdersCard?.apply {
            // The card is enabled again on every bind because a click disables it, and only the
            // next bind undoes that.
            isEnabled = true
            setOnClickListener { onErrorCardClick(this, it) }
        }
        retryButton?.setOnClickListener { onRetryClick(it) }
        seeMoreButton?.setOnClickListener { onSeeMoreClick(it) }

        // The empty card is only updated once orders have loaded
        if (state is Resource.Success) {
            emptyOrdersCard?.showIf(state.value.orders.isEmpty())
        }
        // The error card and the see-more button follow opposite sides of the same Error check, so
        // a null or non-Error state flips both the other way.
        errorOrdersCard?.showIf(state is Resource.Error)
        seeMoreButton?.hideIf(state is Resource.Error)
    }

    fun openHomeScreen() {
        // Takes the country code and environment from the analytics info, then logs a Simple event
        // with screen /home and action click_order_again_see_more.
        ordersDispatcher.openOrders(context = itemView.context,
            countryCode = environmentInfo.countryCode,
            environment = environmentInfo.environment)
        eventLogger.handle(
            AnalyticsEvent.builder("Simple")
                .put("screen", "/home")
                .put("eventCategory", "engagement")
                .put("eventAction", "click_order_again_see_more").build()
        )
    }

    private fun onErrorCardClick(errorOrdersCard: View, view: View) {
        reload()
        // A disabled view fires no further clicks, so repeated taps on the card do nothing until
        // the next bind enables it.
        errorOrdersCard.isEnabled = false
    }

    private fun onRetryClick(view: View) {
        reload()
        // Retry disables the error card, not the retry button, so both paths leave the card in the
        // same state.
        errorOrdersCard?.isEnabled = false
    }

    private fun onSeeMoreClick(view: View) {
        openHomeScreen()
    }
}

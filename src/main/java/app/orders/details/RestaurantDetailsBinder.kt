/*
 * Fills the restaurant part of the order details screen and wires its buttons. bind sets logo,
 * name, address, click listeners and dine-in details; bindOrderState adds the review state only
 * for finished, non-dine-in orders; bindActions sets up the search-again and reorder buttons.
 * Navigation goes through the nullable listener, so every click handler does nothing until a
 * listener is set. Reorder, search-again and menu navigation each resolve the order's location
 * through LocationResolver at click time and pass the postcode, search-location flag and
 * coordinates on.
 */
package app.orders.details

import android.view.View
import android.widget.Button
import app.basket.model.Order
import app.crashlog.CrashReporter
import app.dinein.DineInFeature
import app.features2.CancelledSubStatusFlags
import app.order.display.CancelledOrderContent
import app.order.display.CancelledOrderDestination
import app.order.display.DineInIntents
import app.order.display.OrderStatusPredicates
import app.orders.view.OrderActionsView
import com.renvalio.dispatcher.Dispatcher.Reorder
import com.renvalio.orders.ui.orderdetails.widget.RestaurantDetailsView
import com.squareup.picasso.Picasso
import orders.shared.AddressUtils
import orders.shared.LocationResolver

class RestaurantDetailsBinder(
    private val picasso: Picasso,
    private val addressUtils: AddressUtils,
    private val locationResolver: LocationResolver,
    private val crashLogger: CrashReporter,
    private val cancelledOrderContent: CancelledOrderContent,
    private val ordersCancelledSubStatusFeature: CancelledSubStatusFlags,
    private val orderStatusUtils: OrderStatusPredicates,
    private val dineInFeature: DineInFeature
) {
    /**
     * Receives all navigation and prompt calls; while it is null those calls are skipped.
     */
    var listener: OrderDetailsView? = null

    /**
     * Review details are bound only when the status counts as done and the order is not a dine-in
     * order.
     */
    private fun shouldBind(order: Order) =
        orderStatusUtils.isDone(order.statusInfo.value) && !DineInIntents.isDineInOrder(order, dineInFeature)

    private fun bindSearchAgainText(order: Order, searchAgainButton: Button) {
        // With the feature flag off, the button keeps its existing text.
        if (ordersCancelledSubStatusFeature.isEnabled()) {
            val cancelledCta = cancelledOrderContent.getCtaText(order)
            searchAgainButton.setText(cancelledCta)
        }
    }

    private fun bindMessage(order: Order, view: RestaurantDetailsView) {
        val message = order.reviewInfo.message
        // A null or empty review message hides the message area instead of showing blank text.
        if (message != null && message.isNotEmpty()) {
            view.showMessage(message)
        } else {
            view.hideMessage()
        }
    }

    private fun bindOpenState(order: Order, view: RestaurantDetailsView) {
        if (order.information.isOpen) {
            view.showOpen()
        } else {
            view.showClosed()
        }
    }

    private fun bindDineInInfo(view: RestaurantDetailsView, order: Order) {
        if (DineInIntents.isDineInOrder(order, dineInFeature)) {
            view.showDineIn()
            // The table identifier is shown only when the dine-in information and its identifier
            // are both present.
            order.information.dineInInformation?.tableIdentifier?.let {
                view.showTableIdentifier(it)
            }
        }
    }

    private fun bindLogo(order: Order, view: RestaurantDetailsView) {
        // A missing image or thumbnail falls back to the placeholder logo.
        val logoUrl = order.restaurantInfo.image?.thumbnail?.uri
        if (logoUrl != null) {
            view.loadLogo(picasso, logoUrl)
        } else {
            view.loadPlaceholderLogo(picasso)
        }
    }

    private fun bindClickListeners(view: RestaurantDetailsView, order: Order) {
        view.setRestaurantNameClickListener { openRestaurant(view, order) }
        view.setRestaurantLogoClickListener { openRestaurant(view, order) }
    }

    private fun handleStatus(status: String, order: Order, view: OrderActionsView) {
        // Dine-in orders leave the retry and map-issue controls untouched. Otherwise a done,
        // retryable order hides retry, and any other order that is cancelled or declined shows the
        // report-map-issue control.
        if (DineInIntents.isDineInOrder(order, dineInFeature)) return
        if (orderStatusUtils.isDone(status) && order.information.isRetryable) {
            view.hideRetry()
        } else if (orderStatusUtils.isCancelledOrDeclined(status)) {
            view.showReportMapIssue()
        }
    }

    private fun bindAddress(view: RestaurantDetailsView, order: Order) {
        val address = addressUtils.buildRestaurantAddress(order)
        view.setAddress(address)
    }

    private fun openRestaurant(view: RestaurantDetailsView, order: Order) {
        // Dine-in orders open the menu URL directly with the view's context; other orders go
        // through openMenu and the listener.
        if (DineInIntents.isDineInOrder(order, dineInFeature)) {
            DineInIntents.openDineInMenu(view.context, order.restaurantInfo.menuUrl)
        } else {
            openMenu(order)
        }
    }

    private fun bindRestaurantName(order: Order, view: RestaurantDetailsView) {
        val name = order.restaurantInfo.name
        // An empty name is not written to the view; an exception carrying the restaurant id and
        // order id is recorded instead, and the view keeps whatever name it already had.
        if (name.isEmpty()) {
            val exception = Exception("Could not bind restaurant details. ${order.restaurantInfo.id} / ${order.orderId}")
            crashLogger.recordException(exception)
        } else {
            view.setRestaurantName(name)
        }
    }

    private fun bindReviewOrderButton(view: RestaurantDetailsView, order: Order) {
        view.showReviewOrderButton()
        // The click lambda's parameter shadows the details view, so the clicked View is what
        // reaches onReviewOrderClick.
        view.reviewOrderButton.setOnClickListener { view: View -> onReviewOrderClick(order, view) }
    }

    private fun onReviewOrderClick(order: Order, view: View?) {
        // Whether the order was delivered goes to the rating screen along with the ids.
        listener?.showConsentPrompt(order.orderId, order.restaurantInfo.id, order.information.isDelivery)
    }

    private fun bindDeliveryInfo(order: Order, view: RestaurantDetailsView) {
        val scores = order.reviewInfo.scores
        view.setQualityScore(scores.quality)
        view.setServiceScore(scores.service)
        view.setDeliveryScore(scores.delivery)
    }

    private fun bindButtons(
        searchAgainButton: Button,
        order: Order,
        reorderButton: Button
    ) {
        searchAgainButton.setOnClickListener { view: View -> onSearchAgainClick(order, view) }
        reorderButton.setOnClickListener { view: View -> onReorderClick(order, view) }
    }

    private fun onSearchAgainClick(order: Order, v: View?) {
        searchAgain(order)
    }

    private fun onReorderClick(order: Order, view: View?) {
        reorder(order)
    }

    private fun bindViewMenuButton(view: RestaurantDetailsView, order: Order) {
        if (DineInIntents.isDineInOrder(order, dineInFeature)) {
            view.viewMenuButton.setOnClickListener { onViewMenuClick(view, order, it) }
        }
    }

    private fun onViewMenuClick(view: RestaurantDetailsView, order: Order, it: View?) {
        DineInIntents.openDineInMenu(view.context, order.restaurantInfo.menuUrl)
    }

    fun reorder(order: Order) {
        val location = locationResolver.resolveLocation(order)
        // Latitude and longitude are null when no consumer geo position was resolved.
        val locationParams = Reorder.LocationParams(
            location.bestPostcode, location.isSearchLocation,
            location.bestConsumerGeoPosition?.latitude, location.bestConsumerGeoPosition?.longitude
        )
        listener?.showReorder(order, locationParams)
    }

    fun searchAgain(order: Order) {
        val location = locationResolver.resolveLocation(order)
        // With the flag on, the cancelled-order content chooses the destination: SERP opens the
        // order summary, MENU opens the restaurant menu with the same fields as openMenu, and any
        // other destination does nothing. With the flag off, the summary is always opened.
        if (ordersCancelledSubStatusFeature.isEnabled()) {
            when (cancelledOrderContent.getCtaDestination(order)) {
                CancelledOrderDestination.SERP -> {
                    listener?.showOrderSummary(
                        location.isSearchLocation,
                        location.bestPostcode,
                        location.bestConsumerGeoPosition
                    )
                }

                CancelledOrderDestination.MENU -> {
                    listener?.showOrderLocation(
                        orderId = order.friendlyId,
                        restaurantId = order.restaurantInfo.id,
                        menuUrl = order.restaurantInfo.menuUrl,
                        name = order.restaurantInfo.name,
                        imageUrl = order.restaurantInfo.image?.thumbnail?.uri ?: "",
                        postcode = location.bestPostcode,
                        useLocation = location.isSearchLocation,
                        latitude = location.bestConsumerGeoPosition?.latitude,
                        longitude = location.bestConsumerGeoPosition?.longitude,
                        previousPostcode = location.bestPostcode
                    )
                }

                else -> {
                }
            }
        } else {
            listener?.showOrderSummary(
                location.isSearchLocation,
                location.bestPostcode,
                location.bestConsumerGeoPosition
            )
        }
    }

    fun openMenu(order: Order) {
        // An incomplete restaurant record stops here after hiding the loading state, so no
        // navigation happens.
        if (order.restaurantInfo.isIncomplete) {
            listener?.hideLoading()
            return
        }
        val location = locationResolver.resolveLocation(order)
        // A missing thumbnail is passed as an empty image URL, and the resolved postcode is sent
        // as both postcode and previousPostcode.
        listener?.showOrderLocation(
            orderId = order.friendlyId,
            restaurantId = order.restaurantInfo.id,
            menuUrl = order.restaurantInfo.menuUrl,
            name = order.restaurantInfo.name,
            imageUrl = order.restaurantInfo.image?.thumbnail?.uri ?: "",
            postcode = location.bestPostcode,
            useLocation = location.isSearchLocation,
            latitude = location.bestConsumerGeoPosition?.latitude,
            longitude = location.bestConsumerGeoPosition?.longitude,
            previousPostcode = location.bestPostcode
        )
    }

    fun bindActions(order: Order, view: OrderActionsView) {
        val status = order.statusInfo.value
        val searchAgainButton = view.searchAgainButton
        val reorderButton = view.reorderButton
        // Status handling runs first, then the button text, then the click listeners, which
        // capture this order.
        handleStatus(status, order, view)
        bindSearchAgainText(order, searchAgainButton)
        bindButtons(searchAgainButton, order, reorderButton)
    }

    /**
     * Runs regardless of status; the review state is bound separately through bindOrderState.
     */
    fun bind(order: Order, view: RestaurantDetailsView) {
        bindLogo(order, view)
        bindRestaurantName(order, view)
        bindAddress(view, order)
        bindClickListeners(view, order)
        bindViewMenuButton(view, order)
        bindDineInInfo(view, order)
    }

    fun bindOrderState(order: Order, view: RestaurantDetailsView) {
        if (!shouldBind(order)) return
        // A completed review shows the scores, message, open state and review section. An
        // unfinished but reviewable order gets the review button instead. Otherwise nothing is
        // changed.
        if (order.reviewInfo.isComplete) {
            bindDeliveryInfo(order, view)
            bindMessage(order, view)
            bindOpenState(order, view)
            view.showReview()
        } else if (order.reviewInfo.isReviewable) {
            bindReviewOrderButton(view, order)
        }
    }
}

/*
 * Reorders a past order from a deep link in two stages that share two fields. A coroutine resolves
 * the order id, waits on the router for login details and fetches the order. The resume callback
 * then reads both fields and calls the reorder dispatcher with the order's ids and restaurant. It
 * does so only when the user is authenticated and the fetch succeeded.
 */
package app.links.commands

import app.basket.model.Order
import app.brand.signup.OrdersRepository
import app.deeplink2.DeepLinkHandler
import com.renvalio.dispatcher.Dispatcher
import kotlinx.coroutines.launch
import login2.LoginDetails
import orders.history.ErrorType
import resource.Resource

class ReorderCommand(
    private val reorderDispatcher: Dispatcher.Reorder,
    private val ordersRepository: OrdersRepository
) : DeepLinkHandler() {

    private val orderIdProperty = createPathSegment(1)
    private val orderIdFromQueryProperty = createQueryParam(QUERY_ORDER_ID)

    val orderId by orderIdProperty
    val orderIdFromQuery by orderIdFromQueryProperty

    /**
     * Both fields stay null until the coroutine sets them; if either is still null when resume
     * runs, nothing is dispatched.
     */
    private var eligibility: LoginDetails? = null
    private var orderResult: Resource<Order, ErrorType>? = null

    override fun handle() {
        launch {
            // Path segment 1 takes precedence over the orderID query parameter; with neither
            // present the coroutine ends early and no reorder can happen.
            val id =  orderId ?: orderIdFromQuery ?: return@launch
            eligibility = router.awaitValue(this@ReorderCommand, LoginDetails::class)
            orderResult = ordersRepository.getOrderDetailsSync(id)
        }
        onResume { context ->
            val details = eligibility
            val result = orderResult
            if (details != null && details.authenticated && result != null) {
                when (result) {
                    is Resource.Success -> {
                        val order = result.value
                        reorderDispatcher.reorder(
                            context = context,
                            orderId = order.orderId,
                            orderFriendlyId = order.friendlyId,
                            restaurantId = order.restaurantInfo.restaurantId,
                            restaurantSlug = order.restaurantInfo.restaurantSlug,
                            requestReviewPrompt = false,
                            null
                        )
                    }
                    is Resource.Error -> {
                        // Errors are ignored
                    }
                    // Loading, like Error, dispatches nothing.
                    Resource.Loading -> {
                    }
                }
            }
        }
    }

    companion object {
        private const val QUERY_ORDER_ID = "orderID"
    }
}

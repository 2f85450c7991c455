/*
 * Handles an order-details link by loading the signed-in customer and the order in a coroutine,
 * then registering a block that builds the screens from what was stored. The launched work and the
 * block share state only through the customer and orderResult fields, which the block reads when
 * it runs. A customer who is not authenticated is sent to the toggle screen instead. Otherwise a
 * task stack of the toggle screen with the order screen on top is started: the order ids come from
 * a successful load and are null after a failed one.
 */
package app.links.commands

import android.app.TaskStackBuilder
import android.content.Context
import app.basket.model.Order
import app.config.Country
import app.config2.CountryEnvironment
import app.brand.signup.OrdersRepository
import app.checkout.di4.OrdersTarget
import app.checkout.di4.ToggleNavigator
import app.deeplink2.DeepLinkHandler
import login2.LoginDetails
import login2.isAuthenticated
import orders.history.ErrorType
import resource.Resource
import kotlinx.coroutines.launch

class OrderDetailsCommand(
    private val countryCode: Country,
    private val ordersDispatcher: OrdersTarget,
    private val ordersRepository: OrdersRepository,
    private val homeDispatcher: ToggleNavigator,
    orderIdIndex: Int,
    private val taskStackBuilder: (Context) -> TaskStackBuilder = DefaultTaskStackFactory,
) : DeepLinkHandler() {

    /**
     * Read from the link path at orderIdIndex; when it is null the coroutine stops before loading
     * anything, so customer and orderResult stay null.
     */
    private val orderId: String? by createPathSegment(orderIdIndex)

    private var customer: LoginDetails? = null

    private var orderResult: Resource<Order, ErrorType>? = null

    override fun handle() {
        launch {
            val id = orderId ?: return@launch

            customer = dependencyProvider.provide(this@OrderDetailsCommand, LoginDetails::class)
            orderResult = ordersRepository.getOrderDetailsSync(id)
        }

        setBlock { context ->
            if (!customer.isAuthenticated) {
                homeDispatcher.openToggle(context, false)
                return@setBlock
            }

            // The toggle intent goes first so that going back from the order screen lands on it;
            // startActivities opens the stack with the last intent on top.
            taskStackBuilder.invoke(context).apply {
                addNextIntent(homeDispatcher.createToggleIntent(context, false))

                // With no stored result, or while it is Loading, nothing more is added and
                // startActivities is never called, so only the login check can navigate.
                orderResult?.also { result ->
                    when (result) {
                        is Resource.Success -> {
                            val t = result.value
                            addNextIntent(
                                ordersDispatcher.createOrderIntent(
                                    context = context,
                                    orderId = t.orderId,
                                    orderTrackingId = t.friendlyId,
                                    country = countryCode,
                                    env = CountryEnvironment.LIVE,
                                    isRateOrderAvailable = false,
                                    isOrderDetailsAnimationEnabled = false,
                                )
                            )
                            startActivities()
                        }

                        is Resource.Error -> {
                            val error = result.error
                            addNextIntent(
                                ordersDispatcher.createOrderIntent(
                                    context = context,
                                    orderId = null,
                                    orderTrackingId = null,
                                    country = countryCode,
                                    env = CountryEnvironment.LIVE,
                                    isRateOrderAvailable = false,
                                    isOrderDetailsAnimationEnabled = false,
                                )
                            )
                            startActivities()
                        }

                        Resource.Loading -> Unit
                    }
                }
            }
        }
    }

    /**
     * Default for taskStackBuilder, creating a plain TaskStackBuilder for the given context; the
     * parameter lets another builder source be supplied.
     */
    private object DefaultTaskStackFactory : (Context) -> TaskStackBuilder {
        override fun invoke(context: Context) = TaskStackBuilder.create(context)
    }
}

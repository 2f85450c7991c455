/*
 * Handles a rate-order link the same way as the order-details link, loading the customer and the
 * order in a coroutine and registering a block that reads both stored results. An unauthenticated
 * customer goes to the toggle screen. After a successful load the task stack is the toggle screen,
 * then the order screen, then the rating screen on top, so backing out of the rating returns to
 * the order and then to the toggle screen. After a failed load only the order screen with null ids
 * is stacked over the toggle screen, and no rating screen is added.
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

class RateOrderCommand(
    private val countryCode: Country,
    private val ordersDispatcher: OrdersTarget,
    private val ordersRepository: OrdersRepository,
    private val homeDispatcher: ToggleNavigator,
    orderIdIndex: Int,
    private val taskStackBuilder: (Context) -> TaskStackBuilder = DefaultTaskStackFactory,
) : DeepLinkHandler() {

    /**
     * Path segment picked by orderIdIndex; a null value ends the coroutine early, leaving customer
     * and orderResult null.
     */
    private val orderId: String? by createPathSegment(orderIdIndex)

    private var customer: LoginDetails? = null

    private var orderResult: Resource<Order, ErrorType>? = null

    override fun handle() {
        launch {
            val id = orderId ?: return@launch

            customer = dependencyProvider.provide(this@RateOrderCommand, LoginDetails::class)
            orderResult = ordersRepository.getOrderDetailsSync(id)
        }

        setBlock { context ->
            if (!customer.isAuthenticated) {
                homeDispatcher.openToggle(context, false)
                return@setBlock
            }

            // The builder comes from the injected factory, so the toggle intent added first sits
            // at the bottom of the stack.
            taskStackBuilder.invoke(context).apply {
                addNextIntent(homeDispatcher.createToggleIntent(context, false))

                // A null or Loading result reaches no startActivities call, so an authenticated
                // customer gets no screen opened by this block.
                orderResult?.also { result ->
                    when (result) {
                        is Resource.Success -> {
                            val t = result.value
                            // The same order id feeds both the order intent and the rating intent,
                            // keeping the two screens on one order.
                            val orderId = t.orderId
                            addNextIntent(
                                ordersDispatcher.createOrderIntent(
                                    context = context,
                                    orderId = orderId,
                                    orderTrackingId = t.friendlyId,
                                    country = countryCode,
                                    env = CountryEnvironment.LIVE,
                                    isRateOrderAvailable = false,
                                    isOrderDetailsAnimationEnabled = false,
                                )
                            )

                            // The rating screen gets the restaurant id and service type from the
                            // loaded order.
                            addNextIntent(
                                ordersDispatcher.createRateOrderIntent(
                                    context = context,
                                    countryCode = countryCode,
                                    environment = CountryEnvironment.LIVE,
                                    orderId = orderId,
                                    restaurantId = t.restaurantInfo.id,
                                    isDelivery = t.information.isDelivery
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
     * Default factory creating a plain TaskStackBuilder for the given context.
     */
    private object DefaultTaskStackFactory : (Context) -> TaskStackBuilder {
        override fun invoke(context: Context) = TaskStackBuilder.create(context)
    }
}

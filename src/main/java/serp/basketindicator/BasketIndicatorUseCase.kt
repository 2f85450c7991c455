package serp.basketindicator

import app.basket6.Basket
import basket.repository.BasketRepository
import result.ServiceResult
import app.serp.SerpEventTracker
import com.renvalio.serp.screen.model.models.data.Restaurant
import pay.extensions.countItems

/**
 * # BasketIndicatorUseCase.kt
 *
 * This file contains utility functions for managing the state of a basket indicator
 * and interacting with the basket repository.
 */

/**
 * Clears the current basket by removing items, logging the basket state, and resetting the basket indicator's state.
 *
 * @param basketRepository The repository used to manage basket operations.
 * @param manager The manager that handles the basket indicator's state.
 * @param serpEventLogger The logger used to track basket events.
 */
suspend fun clearCurrentBasket(
    basketRepository: BasketRepository,
    manager: BasketIndicatorManager,
    serpEventLogger: SerpEventTracker
) {
    // Order matters: removeItemsFromBasket clears products and deals but keeps subtotal and count,
    // so logBasketState still records the pre-clear totals; clearBasket then zeroes them.
    removeItemsFromBasket(basketRepository, manager)
    logBasketState(manager, serpEventLogger)
    manager.clearBasket()
}

/**
 * Logs a refresh event using the provided event logger.
 *
 * @param serpEventLogger The logger used to track basket events.
 */
fun logRefresh(serpEventLogger: SerpEventTracker) = serpEventLogger.trackRefresh()

/**
 * Logs the current state of the basket using the provided event logger.
 *
 * @param manager The manager that handles the basket indicator's state.
 * @param serpEventLogger The logger used to track basket events.
 */
private fun logBasketState(
    manager: BasketIndicatorManager,
    serpEventLogger: SerpEventTracker
) = serpEventLogger.trackClearBasket(
    manager.state.restaurant?.id ?: 0,
    manager.state.subtotal,
    manager.state.numberOfItems
)

/**
 * Logs the current basket details using the provided event logger.
 *
 * @param basketIndicatorManager The manager that handles the basket indicator's state.
 * @param serpEventLogger The logger used to track basket events.
 */
fun logCurrentBasket(
    basketIndicatorManager: BasketIndicatorManager,
    serpEventLogger: SerpEventTracker
) = serpEventLogger.trackViewMenuClick(
    basketIndicatorManager.state.restaurant?.id ?: 0,
    basketIndicatorManager.state.subtotal,
    basketIndicatorManager.state.numberOfItems
)

/**
 * Removes items from the basket repository by collecting their IDs and updating the basket indicator.
 *
 * @param basketRepository The repository used to manage basket operations.
 * @param manager The manager that handles the basket indicator's state.
 */
private suspend fun removeItemsFromBasket(
    basketRepository: BasketRepository,
    manager: BasketIndicatorManager
) {
    // Each deal or product may hold several basket product ids, so the lists are flattened into
    // one id list per kind.
    val basketDealIds = manager.state.deals.map { it.basketProductIds }.flatten()
    val basketProductIds =
        manager.state.products.map { it.basketProductIds }.flatten()

    basketRepository.removeItem(basketProductIds, basketDealIds)
    // Runs after removeItem returns, emptying only the products and deals lists.
    manager.emptyBasket()
}

/**
 * Requests the basket bottom sheet and logs a 'basket cleared' event.
 *
 * @param basketIndicatorManager The manager that handles the basket indicator's state.
 * @param serpEventLogger The logger used to track basket events.
 */
fun logBasketCleared(
    basketIndicatorManager: BasketIndicatorManager,
    serpEventLogger: SerpEventTracker
) {
    // Despite the name, showError only sets the openBasketBottomSheet event on the current result.
    basketIndicatorManager.showError()
    serpEventLogger.trackBravaNiaClick(
        basketIndicatorManager.state.restaurant?.id ?: 0,
        basketIndicatorManager.state.subtotal,
        basketIndicatorManager.state.numberOfItems
    )
}

/**
 * Sets the current basket data by fetching the latest basket from the repository and updating the basket indicator.
 *
 * @param restaurants The list of restaurants available.
 * @param basketRepository The repository used to manage basket operations.
 * @param manager The manager that handles the basket indicator's state.
 * @param serpEventLogger The logger used to track basket events.
 */
suspend fun setCurrentBasketData(
    restaurants: List<Restaurant>,
    basketRepository: BasketRepository,
    manager: BasketIndicatorManager,
    serpEventLogger: SerpEventTracker
) {
    when (val result = basketRepository.getBasket()) {
        is ServiceResult.Success -> {
            val basket = result.value
            val numberOfItems = basket.basketSummary.countItems()
            // The basket's restaurant must be in the given list; otherwise the basket is treated
            // as absent.
            val restaurant = restaurants.find { it.id == basket.restaurantId }

            // An empty basket, an unknown restaurant and a repository failure all end the same
            // way: a Failure with no data.
            if (numberOfItems > 0 && restaurant != null) {
                applyBasketData(basket, restaurant, numberOfItems, manager, serpEventLogger)
            } else {
                manager.postUnitState()
            }
        }
        is ServiceResult.Failure -> manager.postUnitState()
    }
}

/**
 * Updates the basket indicator with the provided basket data and logs the basket application event.
 *
 * @param basket The basket data to apply.
 * @param restaurant The restaurant associated with the basket.
 * @param numberOfItems The number of items in the basket.
 * @param manager The manager that handles the basket indicator's state.
 * @param serpEventLogger The logger used to track basket events.
 */
private fun applyBasketData(
    basket: Basket,
    restaurant: Restaurant,
    numberOfItems: Int,
    manager: BasketIndicatorManager,
    serpEventLogger: SerpEventTracker
) {
    manager.updateState(BasketIndicatorManager.BasketIndicatorState(
        products = basket.basketSummary.products,
        deals = basket.basketSummary.deals,
        restaurant = restaurant,
        subtotal = basket.basketSummary.basketTotals.subtotal,
        numberOfItems = numberOfItems
    ))
    // updateState publishes with postValue, so this event is tracked before observers receive the
    // new state.
    serpEventLogger.trackBravaNiaView(restaurant.id, basket.basketSummary.basketTotals.subtotal, numberOfItems)
}

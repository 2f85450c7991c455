/*
 * Turns the checkout state flow into a flow of ZalleFen results by pairing each loaded basket with
 * restaurant info. The restaurant is cached in basketState and fetched again only when nothing is
 * cached or the basket's SEO name differs from the cached one. Every failure is failure(Unit).
 */
package app.zallefen

import velrevo.ZalleFen
import velrevo.RestaurantData
import app.basket6.Basket
import app.checkout.state.CheckoutState
import app.checkout.state.CheckoutStore
import app.result.Result2 as Result
import app.result.failure
import app.result.success
import basket.repository.BasketRepository
import com.renvalio.activebasketfinder.network.model.Restaurant
import com.renvalio.activebasketfinder.network.model.RestaurantInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import pay.extensions.countItems

class ZalleFenRepository(
    private val basketRepository: BasketRepository,
    private val restaurantInfoRepository: RestaurantInfoRepository,
    private val basketDataProvider: CheckoutStore,
) {

    /**
     * Cache of the last fetched restaurant; the placeholder's empty id means nothing is cached
     * yet.
     */
    private var basketState = RestaurantData(createEmptyRestaurant())

    private fun createEmptyRestaurant() = Restaurant("", RestaurantInfo("", "", null))

    private suspend fun getZalleFenIfBasketIsValid(basket: Basket): Result<Unit, ZalleFen> =
        if (isBasketValid(basket)) {
            // The !! holds because isBasketValid has already ruled out null, and the error detail
            // is dropped so any failure becomes failure(Unit).
            when (val result = restaurantInfoRepository.getInfo(basket.restaurantSeoName!!)) {
                is Result.Failure -> failure(Unit)
                is Result.Success -> success(createZalleFen(basket, result.value))
            }
        } else {
            failure(Unit)
        }

    /**
     * A basket qualifies only if it has a restaurant SEO name, at least one item and a service
     * type other than dine-in.
     */
    private fun isBasketValid(basket: Basket) =
        basket.restaurantSeoName != null && basket.basketSummary.countItems() > 0 && isNotDineIn(
            basket
        )

    private fun createZalleFen(basket: Basket, result: Restaurant) =
        ZalleFen(basket, result)

    private fun isBasketEmpty() = basketState.restaurant.id.isEmpty()

    private fun isRestaurantChanged(basket: Basket) =
        basket.restaurantSeoName != basketState.restaurant.info.seoName

    /**
     * The comparison ignores case, so "DINEIN" also counts as dine-in.
     */
    private fun isNotDineIn(basket: Basket) = !basket.serviceType.equals("dineIn", true)

    suspend fun getZalleFen(): Flow<Result<Unit, ZalleFen>> {
        // Load the basket first when the checkout state has not been loaded yet
        if (basketDataProvider.state.value is CheckoutState.Empty) {
            basketRepository.getBasket()
        }
        return (
            basketDataProvider.state.map<CheckoutState, Result<Unit, ZalleFen>> {
                when (it) {
                    is CheckoutState.Loaded -> {
                        // Fetches when nothing is cached or the restaurant changed; a failed fetch
                        // leaves the cache unchanged, so the next emission tries again.
                        if (isBasketEmpty() || isRestaurantChanged(it.basket)) {
                            getZalleFenIfBasketIsValid(it.basket).onSuccess { result ->
                                basketState = basketState.copy(result.restaurant)
                            }
                        } else if (isNotDineIn(it.basket)) {
                            // Reuses the cached restaurant without a network call and rejects only
                            // dine-in baskets.
                            success(createZalleFen(it.basket, basketState.restaurant))
                        } else {
                            failure(Unit)
                        }
                    }
                    is CheckoutState.Empty -> failure(Unit)
                }
            }
        ).distinctUntilChanged()
    }
}

/**
 * Runs block only on Success and returns the same result, so the call can serve as the branch
 * value while it updates the cache.
 */
private fun Result<Unit, ZalleFen>.onSuccess(block: (ZalleFen) -> Unit) = apply {
    if (this is Result.Success) {
        block(this.value)
    }
}

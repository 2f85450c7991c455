/*
 * Maps each basket result from the repository flow into a result for the caller and keeps
 * ZalleFenStateManager in step. A failure calls clearBasket and emits a failure. A success first
 * resolves a ZalleFenQuery from the selected address and the stored state. It then stores a new
 * BasketIndicatorState and builds the BravaNiaResult from the same basket.
 */
package velrevo

import address2.isLocated
import app.zallefen.ZalleFenRepository
import app.geo.SavedAddressRepository
import app.result.Result2 as Either
import either.asFailure
import either.asOk
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import pay.extensions.countItems

class ShowZalleFenUseCase2(
    private val zalleFenRepository: ZalleFenRepository,
    private val zalleFenStateManager: ZalleFenStateManager,
    private val recentSearchManager: SavedAddressRepository
) {

    suspend fun observe(host: Host): Flow<Either<Unit, BravaNiaResult>> =
        zalleFenRepository.getZalleFen()
            .map { result ->
                when (result) {
                    is Either.Failure -> {
                        // A failed load also calls clearBasket on the shared state manager instead
                        // of only reporting the failure.
                        zalleFenStateManager.clearBasket()
                        Unit.asFailure()
                    }
                    is Either.Success -> {
                        val zalleFen = result.value
                        // A null query, which happens when no address is selected, turns a
                        // successful load into a failure and leaves the stored state untouched.
                        buildState(zalleFen, host)?.let { zalleFenQuery ->
                            applyUpdate(zalleFen, zalleFenQuery)
                            buildResult(zalleFen, zalleFenQuery)
                        } ?: Unit.asFailure()
                    }
                }
            }

    private fun applyUpdate(zalleFen: ZalleFen, zalleFenQuery: ZalleFenQuery) {
        // hide is copied from the current state, so a basket update never changes visibility, and
        // buildResult then reads that same value.
        zalleFenStateManager.state =
            ZalleFenStateManager.BasketIndicatorState(
                restaurant = zalleFen.restaurant.toDomainRestaurant(),
                products = zalleFen.basket.basketSummary.products,
                deals = zalleFen.basket.basketSummary.deals,
                subtotal = zalleFen.basket.basketSummary.basketTotals.subtotal,
                numberOfItems = zalleFen.basket.basketSummary.countItems(),
                zalleFenQuery = zalleFenQuery,
                hide = zalleFenStateManager.state.hide
            )
    }

    private fun buildResult(
        zalleFen: ZalleFen,
        zalleFenQuery: ZalleFenQuery
    ) = BravaNiaResult(
        zalleFenQuery = zalleFenQuery,
        restaurant = zalleFen.restaurant.toDomainRestaurant(),
        numberOfItems = zalleFen.basket.basketSummary.countItems(),
        basketSubtotal = zalleFen.basket.basketSummary.basketTotals.subtotal,
        hide = zalleFenStateManager.state.hide
    ).asOk()

    // A new query is built only when the basket belongs to another restaurant than the current state.
    private fun buildState(zalleFen: ZalleFen, host: Host): ZalleFenQuery? {
        // No selected address means no query at all, whatever the basket holds.
        return recentSearchManager.getSelectedAddress()?.let {
            if (hasBasketChanged(zalleFen)) {
                // The postcode always becomes areaId, while latitude and longitude are null unless
                // isLocated holds for the address.
                ZalleFenQuery(
                    host = host,
                    locationInfo = LocationInfo2(
                        areaId = it.postcode,
                        latitude = if (it.isLocated()) it.latitude else null,
                        longitude = if (it.isLocated()) it.longitude else null,
                        isSearchLocation = true
                    )
                )
            } else {
                zalleFenStateManager.state.zalleFenQuery
            }
        }
    }

    /**
     * The comparison is on strings: a stored restaurantId of "42" and a basket id of 42 count as
     * the same restaurant, so the stored query is reused.
     */
    private fun hasBasketChanged(zalleFen: ZalleFen) =
        zalleFenStateManager.state.restaurant.restaurantId != zalleFen.basket.restaurantId.toString()
}

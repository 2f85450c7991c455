/*
 * Sends a set of basket changes to the basket repository in one call and mirrors the outcome into
 * the caller's LiveData. addBasketChanges posts a sync-started state and splits the changes into
 * product and deal requests through the two mappers. addItems then converts the coordinates, calls
 * addItem, and sets either the new basket and a stopped state or the error's sync state. Both
 * LiveData values are written with setValue, so calls must run on the main thread.
 */
package app.menu.basket

import androidx.lifecycle.MutableLiveData
import app.basket.api.AddDeal
import app.basket.api.AddProduct
import app.basket.event.BasketSwipeType
import app.basket.event.SyncState
import app.basket.event.toSyncState
import app.basket6.Basket
import app.offers.mapper.DealMapper
import app.offers.mapper.ProductMapper
import app.schedule.BasketItem
import basket.repository.BasketError
import basket.repository.BasketRepository
import pay.extensions.CoordinateConverter
import result.ServiceResult
import result.failure
import result.success

class AddToBasketUseCase(
  private val basketRepository: BasketRepository,
  private val addProductMapper: ProductMapper,
  private val addDealMapper: DealMapper,
  private val geoLocationMapper: CoordinateConverter,
  private val origin: String
) {

  suspend fun addBasketChanges(
    addToBasketParams: AddToBasket,
    basketProductIds: List<String>,
    basketDealIds: List<String>,
    basketLiveData: MutableLiveData<Basket>,
    syncStateLiveData: MutableLiveData<SyncState>,
    isUndoingSwipe: Boolean
  ): ServiceResult<BasketError, Basket> {

    val addProducts = mutableListOf<AddProduct>()
    val addDeals = mutableListOf<AddDeal>()

    // The undo flag only picks the swipe type carried by SyncStarted; the request itself is the
    // same either way.
    val syncState =
      SyncState.SyncStarted(
        if (isUndoingSwipe) {
          BasketSwipeType.UNDOING_SWIPE
        } else {
          BasketSwipeType.OTHER
        }
      )

    // Posted before mapping and the network call, so observers see the started state for the whole
    // request.
    syncStateLiveData.value = syncState

    // Each change becomes exactly one request in its matching list, keeping input order within
    // products and within deals.
    for (basketChange in addToBasketParams.basketChanges) {
      when (basketChange) {
        is BasketItem.Product2 -> {
          addProducts.add(
            addProductMapper.mapProduct(basketChange.basketProduct)
          )
        }
        is BasketItem.Deal2 -> {
          addDeals.add(
            addDealMapper.mapDeal(basketChange.basketDeal)
          )
        }
      }
    }

    return addItems(
      addToBasketParams = addToBasketParams,
      addProducts = addProducts,
      addDeals = addDeals,
      basketProductIds = basketProductIds,
      basketDealIds = basketDealIds,
      basketLiveData = basketLiveData,
      basketSyncState = syncStateLiveData
    )
  }

  private suspend fun addItems(
    addToBasketParams: AddToBasket,
    addProducts: List<AddProduct>,
    addDeals: List<AddDeal>,
    basketProductIds: List<String>,
    basketDealIds: List<String>,
    basketLiveData: MutableLiveData<Basket>,
    basketSyncState: MutableLiveData<SyncState>
  ): ServiceResult<BasketError, Basket> {

    val location =
      geoLocationMapper.toLatLng(
        addToBasketParams.latitude,
        addToBasketParams.longitude
      )

    // Additions and removals travel in the same request: the id lists given to addBasketChanges
    // are sent as products and deals to remove.
    val basketResult =
      basketRepository.addItem(
        restaurantSeoName = addToBasketParams.restaurantSeoName,
        menuGroupId = addToBasketParams.menuGroupId,
        serviceType = addToBasketParams.serviceType.rawValue,
        zipCode = addToBasketParams.postcode,
        geoLocation = location,
        productsToAdd = addProducts,
        dealsToAdd = addDeals,
        productsToRemove = basketProductIds,
        dealsToRemove = basketDealIds,
        lastFulfilmentHub = origin
      )

    return when (basketResult) {
      is ServiceResult.Success -> {
        val basket = basketResult.value
        // The stopped state is set before the basket is published.
        basketSyncState.value = SyncState.SyncStopped
        basketLiveData.value = basket
        success(basket)
      }
      is ServiceResult.Failure -> {
        val error = basketResult.value
        // Only a network error clears the basket; any other error leaves the previous basket in
        // place.
        if (error == BasketError.NetworkBasketError) {
          basketLiveData.value = null
        }
        // Every failure, network or not, is turned into a sync state through toSyncState.
        basketSyncState.value = error.toSyncState()
        failure(error)
      }
    }
  }
}

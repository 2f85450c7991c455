/*
 * Sends a change to a single basket line, either a deal or a product, to the repository and
 * mirrors the result into LiveData owned by the caller. invoke marks the sync as started, maps the
 * item to its update request and hands it to updateItems. updateItems awaits the repository,
 * publishes the returned basket or clears it on a network error, and sets the final sync state.
 * The same error or basket value is returned in a new ServiceResult.
 */
package app.menu.basket

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.basket.api.UpdateDeal
import app.basket.api.UpdateProduct
import app.basket.event.BasketErrorMapper
import app.basket.event.SyncState
import app.basket6.Basket
import app.offers.mapper.BasketDealMapper
import app.offers.mapper.BasketProductMapper
import app.schedule.BasketItem
import basket.repository.BasketError
import basket.repository.BasketRepository
import result.ServiceResult

class UpdateBasketUseCase(
    private val basketRepository: BasketRepository,
    private val updateProductMapper: BasketProductMapper,
    private val updateDealMapper: BasketDealMapper
) {

    /**
     * Both lists go to the repository in one call; invoke always fills exactly one of them and
     * leaves the other empty.
     */
    private suspend fun updateItems(
        updateProducts: List<UpdateProduct>,
        updateDeals: List<UpdateDeal>,
        basket: MediatorLiveData<Basket?>,
        syncState: MutableLiveData<SyncState>,
    ): ServiceResult<BasketError, Basket> {
        val result = basketRepository.updateItem(updateProducts, updateDeals)
        return when (result) {
            is ServiceResult.Success -> {
                basket.value = result.value
                syncState.value = SyncState.SyncStopped
                ServiceResult.Success(result.value)
            }
            is ServiceResult.Failure -> {
                // A network error leaves no basket to show
                if (result.value == BasketError.NetworkBasketError) {
                    basket.value = null
                }
                syncState.value = BasketErrorMapper.toSyncState(result.value)
                ServiceResult.Failure(result.value)
            }
        }
    }

    suspend operator fun invoke(
        item: BasketItem,
        basket: MediatorLiveData<Basket?>,
        syncState: MutableLiveData<SyncState>,
    ): ServiceResult<BasketError, Basket> {
        // Uses SyncStarted's default argument, whereas the service-type switch passes
        // BasketSwipeType.SWITCH_SERVICE.
        syncState.value = SyncState.SyncStarted()
        // The when is an expression with no else branch, so these two cases must cover every
        // BasketItem subtype, and a new subtype needs a branch here.
        return when(item){
            is BasketItem.Deal2 -> updateItems(
                emptyList(), listOf(updateDealMapper.mapBasketDeal(item.basketDeal)),
                basket, syncState
            )
            is BasketItem.Product2 -> updateItems(
                listOf(updateProductMapper.mapBasketProduct(item.basketProduct)), emptyList(),
                basket, syncState
            )
        }
    }

}

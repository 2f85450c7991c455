/*
 * Applies the user's answer to a free item offer. An accepted decision clears the offer state,
 * converts the chosen free items to basket items through the mapper, passes them to the caller's
 * basket callback and tracks a success event. A declined decision clears the state, saves the
 * decline type against the current basket id and tracks the rejection. All inputs arrive per call
 * in DataFromMenuViewModel.
 */
package menu.freeitem

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.basket6.Basket
import app.livedata.SingleLiveEvent
import app.menu.tracking.PromotionEventTracker
import app.schedule.BasketItem
import app.schedule.DomainItem
import app.schedule.DomainMenu
import com.renvalio.menu.analytics.BasketActionOriginTracking
import com.renvalio.menu.model.FreeItemsDecision
import freeitem.FreeItemCardMapper
import freeitems.FreeItemStateSaver
import menu.display.DomainFreeItemResult

class FreeItemBasketUpdater(private val mapFreeItemToBasketChanges: FreeItemCardMapper,
                            private val saveFreeItemStateAndBasketId: FreeItemStateSaver,
                            private val freeItemTracker: PromotionEventTracker) {

    fun handleViewModelData(viewModelData: DataFromMenuViewModel) {
        when (val freeItemEvent = viewModelData.menuFreeItemUiEvent) {
            is FreeItemsDecision.AddFreeItemsToBasket -> {
                // Clears the offer state to Empty before the basket changes.
                viewModelData.menuFreeItemUiStateData.value =
                        SingleLiveEvent<DomainFreeItemResult>(DomainFreeItemResult.Empty)
                val cards = mapFreeItemToBasketChanges.toCards(freeItemEvent.selectedFreeItems)
                // The two empty lists fill the callback's second and third parameters, so only the
                // cards are added.
                viewModelData.addItemsToBasket(
                    cards,
                    emptyList(),
                    emptyList<String>(),
                    BasketActionOriginTracking.Other
                )
                // Success is tracked only if the display LiveData already holds a triple; the
                // basket inside may be null and is passed through as is.
                viewModelData.displayBasketMediator.value?.let {
                    val (menu, basket) = it
                    freeItemTracker.trackFreeItems(
                            freeItemEvent.selectedFreeItems,
                            menu.menuVersion,
                            freeItemEvent.offerId,
                            basket,
                            "success"
                    )
                }
            }
            is FreeItemsDecision.Declined -> {
                viewModelData.menuFreeItemUiStateData.value =
                        SingleLiveEvent<DomainFreeItemResult>(DomainFreeItemResult.Empty)
                // This is null when the display LiveData has no value or no basket; then no
                // decline is saved, yet the rejection is still tracked below.
                val id = viewModelData.displayBasketMediator.value?.second?.basketId
                id?.let {
                    saveFreeItemStateAndBasketId.saveState(it, freeItemEvent.decisionType)
                }
                freeItemTracker.trackRejectOffer()
            }
        }
    }

    data class DataFromMenuViewModel(
        val displayBasketMediator: LiveData<Triple<DomainMenu, Basket?, List<DomainItem>>>,
        val menuFreeItemUiStateData: MediatorLiveData<SingleLiveEvent<DomainFreeItemResult>>,
        val menuFreeItemUiEvent: FreeItemsDecision,
        val addItemsToBasket: (List<BasketItem>, List<String>, List<String>, BasketActionOriginTracking) -> Unit
    )

}

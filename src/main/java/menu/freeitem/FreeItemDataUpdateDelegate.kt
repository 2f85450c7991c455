/*
 * Decides when the menu shows a free item offer. With the feature on, setup registers the display
 * basket LiveData as a source of the free item state, and each emission launches a coroutine that
 * resolves offer items for the available items and basket. When an offer exists for a known basket
 * that has no recorded decline, the mapped result is published, a navigation event opens it and an
 * impression is tracked. The state then ends non-null, falling back to Failure.
 */
package menu.freeitem

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.basket.event.NavigationEvent
import app.basket.event.OpenFreeItem
import app.basket6.Basket
import app.livedata.SingleLiveEvent
import app.menu.tracking.PromotionEventTracker
import app.schedule.DomainItem
import app.schedule.DomainMenu
import features.MenuFreeItemFeature
import freeitem.DomainFreeItemMapper
import freeitems.FreeDomainItemResolver
import freeitems.FreeItemDeclineChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import menu.display.DomainFreeItemResult

class FreeItemDataUpdateDelegate(
        private val freeItemFeature: MenuFreeItemFeature,
        private val domainItemToFreeItemMapper: DomainFreeItemMapper,
        private val resolveFreeDomainItem: FreeDomainItemResolver,
        private val wasFreeItemDeclinedForLastBasket: FreeItemDeclineChecker,
        private val freeItemTracker: PromotionEventTracker
) {
    /**
     * Call this once per state object, because MediatorLiveData rejects adding the same source
     * again with a different observer.
     */
    fun setup(viewModelData: DataFromMenuViewModel) {
        if (freeItemFeature.isEnabled) {
            viewModelData
                    .menuFreeItemUiStateData
                    .addSource(viewModelData.displayBasketMediator) {
                        viewModelData.coroutineScope.launch {
                            updateFreeItemData(viewModelData, it)
                        }
                    }
        } else {
            // With the feature off, Failure is set only when no state exists yet, so an existing
            // value is kept.
            if (viewModelData.menuFreeItemUiStateData.value == null) {
                viewModelData.menuFreeItemUiStateData.value =
                        SingleLiveEvent<DomainFreeItemResult>(DomainFreeItemResult.Failure)
            }
        }
    }

    private fun updateFreeItemData(viewModelData: DataFromMenuViewModel,
                                   menuAndBasketAndAvailableDomainItems: Triple<DomainMenu, Basket?, List<DomainItem>>?) {
        menuAndBasketAndAvailableDomainItems?.let {
            val (menu, basket, availableDomainItems) = it
            val basketId = basket?.basketId
            val domainItemResult = resolveFreeDomainItem.resolve(availableDomainItems, basket)
            // A null result, or one whose list is empty, shows no offer.
            if (domainItemResult != null && domainItemResult.domainItemAndItemDiscountsList.isNotEmpty()) {
                // For example, a null basket or a basket whose id has a recorded decline skips the
                // offer even when items resolve.
                if (basketId != null && !wasFreeItemDeclinedForLastBasket.isDeclined(basketId)) {
                    val mappedResult =
                            domainItemToFreeItemMapper.toDomainItem(domainItemResult, menu.restaurantId)
                    viewModelData.menuFreeItemUiStateData.value = SingleLiveEvent<DomainFreeItemResult>(
                            mappedResult
                    )
                    viewModelData.navigationEvent.value = SingleLiveEvent<NavigationEvent>(
                            OpenFreeItem(mappedResult))
                    freeItemTracker.trackFreeItems(
                            mappedResult.domainFreeItem.freeItems,
                            menu.menuVersion,
                            mappedResult.domainFreeItem.offerId,
                            basket,
                            "impression"
                    )
                }
            }
        }
        // This runs for every emission, including a null triple, so the first pass without an
        // offer leaves Failure; a value already set, offer or otherwise, is never overwritten
        // here.
        if (viewModelData.menuFreeItemUiStateData.value == null) {
            viewModelData.menuFreeItemUiStateData.value =
                    SingleLiveEvent<DomainFreeItemResult>(DomainFreeItemResult.Failure)
        }
    }


    data class DataFromMenuViewModel(
        val coroutineScope: CoroutineScope,
        val displayBasketMediator: LiveData<Triple<DomainMenu, Basket?, List<DomainItem>>>,
        val menuFreeItemUiStateData: MediatorLiveData<SingleLiveEvent<DomainFreeItemResult>>,
        val navigationEvent: MutableLiveData<SingleLiveEvent<NavigationEvent>>
    )
}

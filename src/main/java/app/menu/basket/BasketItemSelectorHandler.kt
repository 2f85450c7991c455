/*
 * Turns a basket edit event into item-selector data and a navigation request, written into
 * LiveData the caller supplies. handleEvent picks a handler for each event type. Each handler
 * chooses the item id and basket product ids to open, then calls publishItemSelector. Some
 * handlers first turn a variation id into its parent item id with resolveVariationId.
 * publishItemSelector resets basketSync unless a sync is running, maps the domain data to a
 * DisplayItemSelectorItem, and sets the item data before the GoToItemSelectorScreenEvent.
 */
package app.menu.basket

import androidx.lifecycle.MutableLiveData
import app.basket.event.BasketEvent
import app.basket.event.EditBrandedCrossSellItemInBasketEvent
import app.basket.event.EditCrossSellItemInBasketEvent
import app.basket.event.EditItemInBasketEvent
import app.basket.event.EditItemInCategoryEvent
import app.basket.event.EditItemInDishShowcaseEvent
import app.basket.event.EditItemInSearchEvent
import app.basket.event.GoToItemSelectorScreenEvent
import app.basket.event.NavigationEvent
import app.basket.event.SyncState
import app.basket6.Basket
import app.crashlog.CrashReporter
import app.deals.model.MenuOverride
import app.livedata.SingleLiveEvent
import app.schedule.DomainItem
import com.renvalio.menu.analytics.BasketActionOriginTracking
import com.renvalio.menu.model.DisplayCategoryBasketItem
import com.renvalio.menu.model.DisplayCategoryProductItem
import menu.display.BasketMessage
import menu.display.DisplayItemSelectorItem
import menu.mapper.DisplayItemMapper

class BasketItemSelectorHandler(
    private val displayItemSelectorItemMapper: DisplayItemMapper,
    private val crashLogger: CrashReporter
) {

    /**
     * Everything one handleEvent call needs: the event, the LiveData outputs to write, the menu
     * and basket data for mapping, and the offer flags and origin tracking passed into the
     * navigation event.
     */
    data class Params(
        val event: BasketEvent,
        val display: Display,
        val domain: Domain,
        val hasBogofOffer: Boolean,
        val hasBogohpOffer: Boolean,
        val basketActionOriginTracking: BasketActionOriginTracking
    )

    data class Domain(
        val domainItems: List<DomainItem>,
        val basket: Basket?,
        val menuOverride: MenuOverride?,
        val selectedVariationId: String?
    )

    data class Display(
        val basketSync: MutableLiveData<SyncState?>,
        val itemSelectorItemData: MutableLiveData<SingleLiveEvent<DisplayItemSelectorItem>>,
        val navigationEvent: MutableLiveData<SingleLiveEvent<NavigationEvent>>
    )

    /**
     * Events of any other BasketEvent type reach the else branch and publish nothing, leaving
     * every LiveData in Display untouched.
     */
    fun handleEvent(params: Params) {
        when (val event = params.event) {
            is EditItemInCategoryEvent -> handleCategoryEvent(event, params)
            is EditItemInSearchEvent -> handleDealEvent(event, params)
            is EditItemInBasketEvent -> handleDishEvent(event, params)
            is EditCrossSellItemInBasketEvent -> handleProductEvent(event, params)
            is EditBrandedCrossSellItemInBasketEvent -> handleOptionEvent(event, params)
            is EditItemInDishShowcaseEvent -> handleVariationEvent(event, params)
            else -> Unit
        }
    }

    private fun handleOptionEvent(
        event: EditBrandedCrossSellItemInBasketEvent,
        params: Params
    ) {
        // Opens the selector on the event's parentId with no basket product ids;
        // handleProductEvent below does the same for its event type.
        publishItemSelector(
            event.parentId,
            emptyList(),
            event.restaurantId,
            params.hasBogofOffer,
            params.hasBogohpOffer,
            params.display,
            params.domain,
            params.basketActionOriginTracking
        )
    }

    private fun handleProductEvent(
        event: EditCrossSellItemInBasketEvent,
        params: Params
    ) {
        publishItemSelector(
            event.parentId,
            emptyList(),
            event.restaurantId,
            params.hasBogofOffer,
            params.hasBogohpOffer,
            params.display,
            params.domain,
            params.basketActionOriginTracking
        )
    }

    private fun handleVariationEvent(
        event: EditItemInDishShowcaseEvent,
        params: Params
    ) {
        // The showcase event carries a variation id, so it is swapped for the id of the domain
        // item that owns that variation before mapping.
        publishItemSelector(
            resolveVariationId(event.variationId, params.domain.domainItems),
            emptyList(),
            event.restaurantId,
            params.hasBogofOffer,
            params.hasBogohpOffer,
            params.display,
            params.domain,
            params.basketActionOriginTracking
        )
    }

    private fun handleDealEvent(
        event: EditItemInSearchEvent,
        params: Params
    ) {
        // The item's title is passed as the item id, with no basket product ids.
        publishItemSelector(
            event.item.title,
            emptyList(),
            event.restaurantId,
            params.hasBogofOffer,
            params.hasBogohpOffer,
            params.display,
            params.domain,
            params.basketActionOriginTracking
        )
    }

    private fun handleCategoryEvent(
        event: EditItemInCategoryEvent,
        params: Params
    ) {
        // Same as handleDealEvent, but also passes the ids that getBasketProductIds takes from the
        // item, which may be empty.
        publishItemSelector(
            event.item.title,
            getBasketProductIds(event.item),
            event.restaurantId,
            params.hasBogofOffer,
            params.hasBogohpOffer,
            params.display,
            params.domain,
            params.basketActionOriginTracking
        )
    }

    private fun handleDishEvent(
        event: EditItemInBasketEvent,
        params: Params
    ) {
        // Resolves productId the same way as the showcase event and passes along the basket
        // product ids the event carries.
        publishItemSelector(
            resolveVariationId(event.productId, params.domain.domainItems),
            event.basketProductIds,
            event.restaurantId,
            params.hasBogofOffer,
            params.hasBogohpOffer,
            params.display,
            params.domain,
            params.basketActionOriginTracking
        )
    }

    private fun publishItemSelector(
        itemId: String,
        basketProductIds: List<String>,
        restaurantId: String,
        hasBogofOffer: Boolean,
        hasBogohpOffer: Boolean,
        display: Display,
        domain: Domain,
        basketActionOriginTracking: BasketActionOriginTracking
    ) {
        // A running sync stays SyncStarted; any other state, including null, becomes SyncIdle
        // before the selector opens.
        if (display.basketSync.value !is SyncState.SyncStarted) {
            display.basketSync.value = SyncState.SyncIdle
        }

        crashLogger.logDebug("Crumbs", "ItemSelector for item: $itemId")
        val displayItemSelectorItem = displayItemSelectorItemMapper.mapToDisplayItem(
            domainItems = domain.domainItems,
            basket = domain.basket,
            itemId = itemId,
            basketProductIds = basketProductIds,
            restaurantId = restaurantId,
            menuOverride = domain.menuOverride,
            selectedVariationId = domain.selectedVariationId,
        )
        // Item data is set before the navigation event, so navigation observers run after the
        // selector item is already in place; isComplex for the navigation event comes from the
        // mapped item.
        display.itemSelectorItemData.value = SingleLiveEvent(displayItemSelectorItem)
        display.navigationEvent.value = SingleLiveEvent(
            GoToItemSelectorScreenEvent(
                displayItemSelectorItem.isComplex,
                hasBogofOffer,
                hasBogohpOffer,
                basketActionOriginTracking
            )
        )
    }

    private fun resolveVariationId(productId: String, domainItems: List<DomainItem>): String {
        // Collects the id of every domain item that has a variation whose id equals productId; for
        // example, items A with variations [v1, v2] and B with [v3] give [A] for v2.
        val foundIds = domainItems.flatMap { domainItem ->
            domainItem.variations.filter { variation -> variation.id == productId }
                .map { domainItem.id }
        }
        // Takes the first match in list order; if no variation matches, first() throws
        // NoSuchElementException.
        return foundIds.first()
    }

    private fun getBasketProductIds(item: BasketMessage): List<String> {
        // Basket items always give their messages; product items give theirs only when not
        // complex, and any other BasketMessage gives an empty list.
        return when (item) {
            is DisplayCategoryBasketItem -> item.messages
            is DisplayCategoryProductItem -> if (item.isComplex) emptyList() else item.messages
            else -> emptyList()
        }
    }
}

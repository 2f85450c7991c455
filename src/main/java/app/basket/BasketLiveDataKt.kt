/*
 * Derives LiveData streams for the basket screen by merging menu, item, override and basket
 * sources through MediatorLiveData. Each public builder keeps the latest value of every source in
 * local variables captured by its observer lambdas, so that state belongs to one returned stream.
 * Each observer first stores its new value and then calls a private helper. That helper decides
 * whether enough data is present and, if so, sets the mediator's value. Sources are only observed
 * while the returned LiveData has an active observer, which is standard MediatorLiveData
 * behaviour.
 */
package app.basket

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import analytics2.AnalyticsBasketViewEventData
import app.basket6.Basket
import app.deals.model.MenuOverride
import app.livedata.SingleLiveEvent
import app.menu.basket.ShowDishesUseCase
import menu.display.DisplayAnalyticsViewMenuEventData
import menu.display.DisplayFavouriteItem
import menu.display.DisplayMenu
import menu.mapper.MenuDisplayMapper
import menu.mapper.MenuItemMapper2
import app.schedule.DomainItem
import app.schedule.DomainMenu

internal fun favouriteItems(
    domainItems: LiveData<List<DomainItem>>,
    menuOverride: LiveData<MenuOverride>,
    displayFavouriteItemsMapper: MenuItemMapper2
): MutableLiveData<List<DisplayFavouriteItem>> {
    val result = MediatorLiveData<List<DisplayFavouriteItem>>()
    // These last-seen values live only in the closures below and start as null, which the helper
    // treats as not yet received.
    var lastDomainItems: List<DomainItem>? = null
    var lastMenuOverride: MenuOverride? = null
    result.addSource(domainItems) {
        lastDomainItems = it
        emitFavourites(lastDomainItems, lastMenuOverride, result, displayFavouriteItemsMapper)
    }
    result.addSource(menuOverride) {
        lastMenuOverride = it
        emitFavourites(lastDomainItems, lastMenuOverride, result, displayFavouriteItemsMapper)
    }
    return result
}

private fun emitFavourites(
    domainItems: List<DomainItem>?,
    menuOverride: MenuOverride?,
    target: MediatorLiveData<List<DisplayFavouriteItem>>,
    mapper: MenuItemMapper2
) {
    // Nothing is emitted until both sources have delivered a value. After that, every update from
    // either source re-maps the whole favourites list.
    if (domainItems == null || menuOverride == null) return
    target.value = mapper.toMenuItems(domainItems, menuOverride)
}

/**
 * Compares the two product collections and the two deal collections with equals. A null basket or
 * summary yields null, so two null baskets count as unchanged, while null against a basket with
 * products counts as changed.
 */
private fun hasBasketChanged(first: Basket?, second: Basket?): Boolean {
    val basketProducts = first?.basketSummary?.products
    val compareProducts = second?.basketSummary?.products
    val deals = first?.basketSummary?.deals
    val compareDeals = second?.basketSummary?.deals

    return basketProducts != compareProducts || deals != compareDeals
}

// Emits a basket event only when the basket's products or deals change.
internal fun basketState(basket: LiveData<Basket>): LiveData<SingleLiveEvent<AnalyticsBasketViewEventData>> {
    val result = MediatorLiveData<SingleLiveEvent<AnalyticsBasketViewEventData>>()
    var lastBasket: Basket? = null
    result.addSource(basket) {
        // The comparison must run before lastBasket is overwritten. For example, on the first
        // basket lastBasket is null, so null products differ from a non-empty product list and an
        // event is emitted.
        val hasChanged = hasBasketChanged(it, lastBasket)
        lastBasket = it
        if (hasChanged) {
            emitBasketState(lastBasket, result)
        }

    }
    return result
}

private fun emitBasketState(
    basket: Basket?,
    target: MediatorLiveData<SingleLiveEvent<AnalyticsBasketViewEventData>>
) {
    // This branch is reached when a basket changes to null: hasBasketChanged reports a change, but
    // no event is produced.
    if (basket == null) return
    target.value = SingleLiveEvent(
        AnalyticsBasketViewEventData(
            basket.basketId,
            basket.basketSummary.basketTotals.total,
            basket.conversationId
        )
    )
}

internal fun menuState(
    domainMenu: LiveData<DomainMenu>,
    displayMenu: LiveData<out DisplayMenu?>
): LiveData<DisplayAnalyticsViewMenuEventData> {
    val newState = MediatorLiveData<DisplayAnalyticsViewMenuEventData>()
    // One mapper instance is created per stream and shared by both observers.
    val analyticsMapper = MenuDisplayMapper()
    var lastDomainMenu: DomainMenu? = null
    var lastDisplayMenu: DisplayMenu? = null
    newState.addSource(domainMenu) {
        lastDomainMenu = it
        emitMenuState(lastDomainMenu, lastDisplayMenu, newState, analyticsMapper)
    }
    newState.addSource(displayMenu) {
        lastDisplayMenu = it
        emitMenuState(lastDomainMenu, lastDisplayMenu, newState, analyticsMapper)
    }
    return newState
}

private fun emitMenuState(
    domainMenu: DomainMenu?,
    displayMenu: DisplayMenu?,
    target: MediatorLiveData<DisplayAnalyticsViewMenuEventData>,
    analyticsMapper: MenuDisplayMapper
) {
    val menuOverride = displayMenu?.override
    val menuAnalyticsOffer = displayMenu?.offers
    // Waits until the display menu supplies both its override and its offers as well as a domain
    // menu.
    if (domainMenu == null || menuOverride == null || menuAnalyticsOffer == null) return
    val oldState = target.value
    val newState = analyticsMapper.map(domainMenu, menuOverride, menuAnalyticsOffer)
    // Equal states are dropped, so a repeated update from either source does not re-notify
    // observers.
    if (oldState != newState) {
        target.value = newState
    }
}

// Emits only after a basket update, once both the menu and its items are known.
internal fun combineMenuBasketItems(
    domainMenu: LiveData<DomainMenu>,
    basket: LiveData<Basket>,
    domainItems: LiveData<List<DomainItem>>
): LiveData<Triple<DomainMenu, Basket?, List<DomainItem>>> {
    val result = MediatorLiveData<Triple<DomainMenu, Basket?, List<DomainItem>>>()
    // Only the basket observer sets this flag, so menu or item updates on their own never emit.
    var isUpdated = false
    var lastBasket: Basket? = null
    var lastDomainMenu: DomainMenu? = null
    var lastDomainItems: List<DomainItem>? = null
    result.addSource(domainMenu) {
        lastDomainMenu = it
        // For example, if the basket arrives first while the menu is null, the flag stays true.
        // The Triple is emitted once both the menu and the items have arrived, and the flag is
        // then cleared.
        isUpdated = emitIfUpdated(isUpdated, lastDomainMenu, lastDomainItems, result, lastBasket)
    }
    result.addSource(domainItems) {
        lastDomainItems = it
        isUpdated = emitIfUpdated(isUpdated, lastDomainMenu, lastDomainItems, result, lastBasket)
    }
    result.addSource(basket) {
        lastBasket = it
        isUpdated = true
        isUpdated = emitIfUpdated(isUpdated, lastDomainMenu, lastDomainItems, result, lastBasket)
    }
    return result
}

private fun emitIfUpdated(
    updated: Boolean,
    domainMenu: DomainMenu?,
    domainItems: List<DomainItem>?,
    target: MediatorLiveData<Triple<DomainMenu, Basket?, List<DomainItem>>>,
    basket: Basket?
): Boolean {
    var updated1 = updated
    // The basket itself may be null and is still emitted; only the menu and the items are
    // required.
    if (updated1 && domainMenu != null && domainItems != null) {
        target.value = Triple(domainMenu, basket, domainItems)
        // Clearing the flag means later menu or item changes are held back until the next basket
        // update.
        updated1 = false
    }
    return updated1
}

internal fun selectorState(
    domainMenu: LiveData<DomainMenu>,
    domainItems: LiveData<List<DomainItem>>,
    menuOverride: LiveData<MenuOverride>
): LiveData<ShowDishesUseCase.Params> {
    val result = MediatorLiveData<ShowDishesUseCase.Params>()
    var lastDomainMenu: DomainMenu? = null
    var lastDomainItems: List<DomainItem>? = null
    var lastMenuOverride: MenuOverride? = null
    result.addSource(domainMenu) {
        lastDomainMenu = it
        emitIfReady(lastDomainMenu, lastDomainItems, lastMenuOverride, result)
    }
    result.addSource(domainItems) {
        lastDomainItems = it
        emitIfReady(lastDomainMenu, lastDomainItems, lastMenuOverride, result)
    }
    result.addSource(menuOverride) {
        lastMenuOverride = it
        emitIfReady(lastDomainMenu, lastDomainItems, lastMenuOverride, result)
    }
    return result
}

private fun emitIfReady(
    domainMenu: DomainMenu?,
    domainItems: List<DomainItem>?,
    menuOverride: MenuOverride?,
    target: MediatorLiveData<ShowDishesUseCase.Params>
) {
    // The menu override is optional and is passed through as null if it has not arrived yet.
    if (domainMenu == null || domainItems == null) return
    target.value = ShowDishesUseCase.Params(
        domainMenu.categories,
        domainItems,
        menuOverride,
        domainMenu.restaurantId,
        domainMenu.serviceType
    )
}

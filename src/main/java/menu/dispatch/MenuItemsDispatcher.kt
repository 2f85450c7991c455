/*
 * Picks the navigation event for opening a set of view items, either a category or search results,
 * based on the menu's service state. dispatch walks an ordered chain of predicates over
 * Params.displayMenu.serviceInfo and posts exactly one SingleLiveEvent to the caller's
 * navigationEvent. When none of the service-state checks apply, the items are shown directly.
 */
package menu.dispatch

import androidx.lifecycle.MutableLiveData
import app.basket.event.GoToCollectionNowDeliveryLaterScreenEvent
import app.basket.event.GoToHomeEvent
import app.basket.event.GoToPreorderScreenEvent
import app.basket.event.GoToSearchScreenEvent
import app.basket.event.NavigationEvent
import app.basket.event.ShowCategory
import app.basket.event.ShowViewItems
import app.livedata.SingleLiveEvent
import com.renvalio.menu.domain.model.ServiceType
import com.renvalio.menu.model.DisplayCategory
import com.renvalio.menu.model.ViewItems
import menu.display.DisplayMenu
import menu.display.ServiceInfo
import javax.inject.Inject

internal class MenuItemsDispatcher @Inject constructor() {

    fun dispatch(params: Params) {
        // The branches are ordered: offline wins over everything, and the later checks are reached
        // only when the user prompt is enabled and the service type is not DINE_IN.
        when {
            // Being offline posts GoToHomeEvent rather than showing any items.
            params.isOffline -> showLoading(params)
            shouldShowItems(params) -> showItems(params)
            isCategoryAvailable(params) -> showViewItems(params)
            isBannerEligible(params) -> showMenuUpdate(params)
            // Because the banner check ran first, a DELIVERY menu with isDeliveryAhead reaches
            // this point only when isOpen is false. For example, a closed delivery menu with
            // delivery-ahead opens the preorder screen with the delivery schedule.
            isServiceOpen(params) -> showMenuInfo(params)
            else -> showItems(params)
        }
    }

    /**
     * True when the prompt is turned off or the order is dine-in; either way, the prompt-related
     * branches below are skipped.
     */
    private fun shouldShowItems(params: Params) =
        !params.displayViewItemsUserPrompt || params.displayMenu.serviceInfo.serviceType == ServiceType.DINE_IN

    private fun isCategoryAvailable(params: Params) =
        params.displayMenu.serviceInfo.isCollectionOnly && params.displayMenu.serviceInfo.isOpen

    private fun isBannerEligible(params: Params) =
        params.displayMenu.serviceInfo.isOpen && params.displayMenu.serviceInfo.isDeliveryAhead

    private fun isServiceOpen(params: Params) =
        (params.displayMenu.serviceInfo.serviceType == ServiceType.DELIVERY && params.displayMenu.serviceInfo.isDeliveryAhead) ||
            (params.displayMenu.serviceInfo.serviceType == ServiceType.COLLECTION && params.displayMenu.serviceInfo.isOpenForCollectionPreorder)

    private fun showLoading(params: Params) {
        params.navigationEvent.value = SingleLiveEvent(event = GoToHomeEvent)
    }

    /**
     * The when is an expression, so it must cover every ViewItems subtype. A category opens that
     * category, and a search result opens search for its restaurantId.
     */
    private fun showItems(params: Params) = when (val viewItems = params.viewItems) {
        is ViewItems.FromCategory -> showCategory(params, viewItems.displayCategory)
        is ViewItems.FromSearch -> showSearchResults(params, viewItems.restaurantId)
    }

    private fun showViewItems(params: Params) {
        params.navigationEvent.value = SingleLiveEvent(event = ShowViewItems(viewItems = params.viewItems))
    }

    /**
     * Takes fromTime from the delivery schedule whatever the menu's service type is.
     */
    private fun showMenuUpdate(params: Params) {
        params.navigationEvent.value = SingleLiveEvent(
            event = GoToCollectionNowDeliveryLaterScreenEvent(
                viewItems = params.viewItems,
                fromTime = params.displayMenu.serviceInfo.schedules.delivery.fromTime
            )
        )
    }

    private fun showMenuInfo(params: Params) {
        params.navigationEvent.value = SingleLiveEvent(
            event = with(params) {
                val serviceInfo = displayMenu.serviceInfo
                GoToPreorderScreenEvent(
                    viewItems = viewItems,
                    schedule = selectMenuDisplay(serviceInfo),
                    isCollectionOnly = serviceInfo.isCollectionOnly,
                    isOpenForCollectionPreorder = serviceInfo.isOpenForCollectionPreorder,
                    serviceType = serviceInfo.serviceType
                )
            }
        )
    }

    private fun showCategory(params: Params, category: DisplayCategory) {
        params.navigationEvent.value = SingleLiveEvent(event = ShowCategory(category = category))
    }

    private fun showSearchResults(params: Params, restaurantId: String) {
        params.navigationEvent.value = SingleLiveEvent(
            event = GoToSearchScreenEvent(restaurantId = restaurantId)
        )
    }

    // Delivery uses its own schedule; every other service type shares the other one.
    private fun selectMenuDisplay(serviceInfo: ServiceInfo) = when (serviceInfo.serviceType) {
        ServiceType.DELIVERY -> serviceInfo.schedules.delivery
        else -> serviceInfo.schedules.nonDelivery
    }

    /**
     * The caller supplies the LiveData; this class only writes to it and keeps no state of its
     * own.
     */
    internal data class Params(
        val viewItems: ViewItems,
        val isOffline: Boolean,
        val displayViewItemsUserPrompt: Boolean,
        val displayMenu: DisplayMenu,
        val navigationEvent: MutableLiveData<SingleLiveEvent<NavigationEvent>>,
    )
}

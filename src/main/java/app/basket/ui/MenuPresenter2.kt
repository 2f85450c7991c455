/*
 * Fans menu-screen data out to the individual presenters. Intents, dishes and the basket tray pass
 * straight through. showMenu shows the menu, any override service fee and one offers presenter
 * chosen by MenuOffersFeature, then the service state. The bind methods are aliases of the show
 * and handle methods.
 */
package app.basket.ui

import android.content.Intent
import app.basket5.DishListPresenter
import features.MenuOffersFeature
import menu.display.BasketTray2
import menu.display.DisplayDishItem
import menu.display.DisplayMenu
import com.renvalio.menu.domain.model.ServiceType

open class MenuPresenter2(
    private val serviceInfoViewBinder: DeliveryInfoPresenter,
    private val overrideDataViewBinder: ServiceFeePresenter,
    private val nonOverrideDataViewBinder: MenuPresenter,
    private val intentDataViewBinder: IntentDataBinder,
    private val basketTrayViewBinder: BasketTrayPresenter,
    private val dishShowcaseBinder: DishListPresenter,
    private val legacyOffersViewBinder: DisplayOffersPresenter,
    private val offersViewBinder: OfferLinksPresenter,
    private val menuOffersFeature: MenuOffersFeature) {

    fun handleIntent(intent: Intent?) {
        intentDataViewBinder.bind(intent)
    }

    fun showDishes(dishItems: List<DisplayDishItem>) {
        dishShowcaseBinder.bindDishItems(dishItems)
    }

    fun showBasketTray(displayBasketTray: BasketTray2) {
        basketTrayViewBinder.showBasketTray(displayBasketTray)
    }

    fun showMenu(displayMenu: DisplayMenu) {
        nonOverrideDataViewBinder.showMenu(displayMenu)
        displayMenu.override?.let { overrideData ->
            overrideDataViewBinder.showServiceFee(overrideData)
        }

        // The flag is read on every showMenu call, so each call can route offers to a different
        // presenter.
        if (menuOffersFeature.isRedesignActive()) {
            offersViewBinder.showOffers(displayMenu.offers)
        } else {
            legacyOffersViewBinder.showOffers(displayMenu.offers)
        }

        // The service state is bound last, after menu, fee and offers have been handed to their
        // presenters.
        bindMenuContent(displayMenu)
    }

    private fun bindMenuContent(displayMenu: DisplayMenu) {
        val hasMenusAndCategories = hasContent(displayMenu)

        // Dine-in is checked first, so a dine-in menu only refreshes the banner with the offline
        // result, even when it is offline.
        when {
            isDineIn(displayMenu) -> serviceInfoViewBinder.refreshBanner(hasMenusAndCategories)

            hasMenusAndCategories -> serviceInfoViewBinder.showNotTakingOrders()

            else -> {
                serviceInfoViewBinder.showServiceInfoState(displayMenu.serviceInfo)

                // The busy banner comes before the delivery info, and both are skipped when there
                // is no override. Example: an online, non-dine-in menu with no override shows only
                // the service info state.
                displayMenu.override?.let { overrideData ->
                    val isBusy = overrideData.deliveryAdjustment.isBusy

                    if (isBusy) {
                        serviceInfoViewBinder.showBusyBanner()
                    }

                    serviceInfoViewBinder.showDeliveryInfo(overrideData.deliveryInfo)
                }
            }
        }
    }

    private fun hasContent(displayMenu: DisplayMenu): Boolean {
        // A null override counts as not temporarily offline, because null == true is false.
        return displayMenu.isOffline || displayMenu.override?.isTemporaryOffline == true
    }

    private fun isDineIn(displayMenu: DisplayMenu): Boolean {
        return displayMenu.serviceInfo.serviceType == ServiceType.DINE_IN
    }

    // As the menu landing page calls them.
    fun bindIntent(intent: Intent?) = handleIntent(intent)
    fun bindMenu(displayMenu: DisplayMenu) = showMenu(displayMenu)
    fun bindBasketTray(displayBasketTray: BasketTray2) = showBasketTray(displayBasketTray)
    // The categories reach the page's list with the menu (updateCategories); nothing else here shows them.
    fun bindCategories(categories: List<com.renvalio.menu.model.DisplayCategory>) = Unit
}

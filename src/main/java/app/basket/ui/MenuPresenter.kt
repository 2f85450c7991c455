/*
 * Populates the menu screen from a display menu model in one pass of view calls. Each step picks
 * one of two view calls, decided by the service type, by flags such as new, offline and halal, or
 * by the address feature flag. Dine-in service changes several of these branches. The dine-in
 * banner and dine-in state are always updated last.
 */
package app.basket.ui

import android.content.Context
import android.content.res.Resources
import com.renvalio.menu.R
import com.renvalio.menu.domain.model.ServiceType
import features.MenuShowRestaurantAddressFeature
import menu.display.DisplayLocation
import menu.display.DisplayMenu

class MenuPresenter(
    private val view: MenuScreenView,
    private val resources: Resources,
    private val context: Context,
    private val menuShowRestaurantAddressFeature: MenuShowRestaurantAddressFeature
) {

    fun showMenu(displayMenu: DisplayMenu) {
        view.hideRatings()
        view.resetHeader()
        view.showRestaurantTitle(displayMenu.restaurantName)

        // Dine-in skips the cuisine tags; every other service type shows them, with halal appended
        // when flagged.
        if (displayMenu.serviceInfo.serviceType == ServiceType.DINE_IN) {
            view.hideLoading()
        } else {
            val formatter = CuisineFormatter()
            view.showCuisines(formatter.formatCuisines(buildTags(displayMenu), context))
        }
        showRestaurantAddress(displayMenu.location)
        if (isDeliveryOnly(displayMenu)) {
            view.showNoMenu()
        } else {
            view.hideFavourites()
        }
        // When logoUrl is null, the block is skipped and hideMenuItems runs instead.
        displayMenu.logoUrl?.run {
            view.showLogoUrl(this)
        } ?: view.hideMenuItems()
        view.showOrderFromHistory(
            displayMenu.restaurantId.toLong(),
            displayMenu.firstCuisineSeoName
        )
        // An empty description shows loading; otherwise the note string and a space prefix the
        // description.
        if (displayMenu.description.isEmpty()) {
            view.showLoading()
        } else {
            view.showAddress(resources.getString(R.string.note) + " " + displayMenu.description)
        }
        view.showServiceInfo(displayMenu.restaurantPhoneNumber, displayMenu.allergenUrl)
        updateDineInBanner(displayMenu)
        updateDineInState(displayMenu)
    }

    private fun updateDineInBanner(displayMenu: DisplayMenu) {
        if (isDineInOnly(displayMenu)) {
            view.hideRatingBadge()
        } else {
            view.showSnackbar()
        }
    }

    private fun showRestaurantAddress(location: DisplayLocation) {
        if (menuShowRestaurantAddressFeature.isEnabled()) {
            view.showDisclaimer(
                resources.getString(
                    R.string.restaurant_address,
                    location.address,
                    location.city,
                    location.postcode
                )
            )
        } else {
            view.showReorderPrompt()
        }
    }

    private fun updateDineInState(displayMenu: DisplayMenu) {
        // Dine-in navigates to the basket and shows the error and empty states; other types show
        // the menu items.
        if (displayMenu.serviceInfo.serviceType == ServiceType.DINE_IN) {
            view.navigateToBasket()
            view.showErrorMessage()
            view.showEmptyState()
        } else {
            view.showMenuItems()
        }
    }

    /**
     * Example: cuisines [a, b] with isHalal true yield [a, b, halal string], a new list built by
     * plus.
     */
    private fun buildTags(displayMenu: DisplayMenu): List<String> =
        if (displayMenu.isHalal) {
            displayMenu.cuisines + resources.getString(R.string.halal)
        } else {
            displayMenu.cuisines
        }

    /**
     * True only when the menu is offline and dine-in.
     */
    private fun isDineInOnly(displayMenu: DisplayMenu): Boolean =
        displayMenu.isOffline && displayMenu.serviceInfo.serviceType == ServiceType.DINE_IN

    /**
     * True when new and not dine-in, so dine-in never shows the no-menu state.
     */
    private fun isDeliveryOnly(displayMenu: DisplayMenu): Boolean =
        displayMenu.isNew && displayMenu.serviceInfo.serviceType != ServiceType.DINE_IN
}

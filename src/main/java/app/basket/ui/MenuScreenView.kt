/*
 * Declares everything the menu screen can be told to do, adding the reorder and restaurant status
 * calls; IntentDataBinder drives part of it from launch extras.
 */
package app.basket.ui

import com.renvalio.menu.domain.model.ServiceType

interface MenuScreenView : ReorderView, RestaurantStatusView {
    fun showCuisines(cuisines: String)
    fun showAddress(address: String)
    fun showLoading()
    fun showMenuError()
    fun showRestaurantTitle(restaurantName: String)
    fun showRestaurantSubtitle(subtitle: String)
    fun showLogoUrl(logoUrl: String)
    /**
     * IntentDataBinder passes the rating_average extra narrowed from Double to Float.
     */
    fun showRating(rating: Float)
    /**
     * The count arrives as the rating_count Int extra widened to Long.
     */
    fun showRatingCount(ratingCount: Long)
    /**
     * The defaults show only the dish placeholder; IntentDataBinder's from_order branch relies on
     * the dish default being true.
     */
    fun showPlaceHolders(
            showDishPlaceholder: Boolean = true,
            showOfferPlaceholder: Boolean = false,
            showRestaurantPlaceholder: Boolean = false)

    /**
     * Both placeholders are hidden unless a caller passes false for one.
     */
    fun hidePlaceHolders(
            hideDishPlaceholder: Boolean = true,
            hideOfferPlaceholder: Boolean = true)
    fun hideContent()
    fun hideRatingBadge()
    fun hideOffers()
    fun showOrderSummary(orderStatus: String, restaurantName: String, orderId: Int)
    /**
     * Takes the same ServiceType that MenuPresenter2 checks for dine-in.
     */
    fun showOrderStatus(serviceType: ServiceType, orderStatus: String)
    fun openReorder()
    fun openDeepLinkedMenu()
    fun openFavourites()
    fun showMinimumOrder(text: String, backgroundColor: Int, textColor: Int)
    fun showDisclaimer(disclaimer: String)
    fun showServiceTime(title: String, time: String)
    fun showServiceInfo(title: String, info: String)
    fun showOrderFromHistory(orderId: Long, restaurantName: String)
    fun navigateToBasket()
    fun showFavouritesSection()
    fun showSnackbar()
    fun showMenuItems()
    fun hideMenuItems()
    fun showNoMenu()
    fun showDeliveryText(deliveryText: String)
    fun hideLoading()
    fun showReorderPrompt()
    fun hideSearch()
    fun showRestaurantDetails(name: String, address: String)
    fun hideBasket()
    fun showOpeningHours(openingHours: String)
    fun showRatingText(text: String)
    fun showRatingBadge()
    fun showErrorMessage()
    fun hideFavourites()
    fun showEmptyState()
    fun hideRatings()
    fun showDishCount()
    fun hideBanner()
    fun resetHeader()
}

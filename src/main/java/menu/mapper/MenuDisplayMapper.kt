/*
 * Builds the analytics event for viewing a menu from a DomainMenu, its DisplayMenuOverride and
 * DisplayOffers. map copies identifiers and service-type raw values from the menu. It derives a
 * distinct product count, a promotion summary string and an open-status string through the private
 * helpers. The status text comes from the companion constants.
 */
package menu.mapper

import app.schedule.DomainCategory
import app.schedule.DomainMenu
import com.renvalio.menu.domain.model.RestaurantStatus
import menu.display.DisplayAnalyticsViewMenuEventData
import menu.display.DisplayMenuOverride
import menu.display.DisplayOffer
import menu.display.DisplayOffers

class MenuDisplayMapper {

    /**
     * Counts each item id once across all categories: categories [a,b] and [b,c] give 3, not 4.
     */
    private fun countProducts(categories: List<DomainCategory>): Int =
        categories.flatMap { category -> category.itemIds }
            .distinct().size

    /**
     * Only backend-built offers count. Two such offers are joined with "|", while none, or only
     * free delivery offers, give "no promotion".
     */
    private fun summarizePromotions(displayOffers: DisplayOffers): String =
        displayOffers
            .offers
            .filter { offer -> offer.isPromotion() }
            .takeIf { promotions -> promotions.any() }
            ?.joinToString("|", transform = PromotionFormatter())
            ?: "no promotion"

    private fun DisplayOffer.isPromotion(): Boolean = this is DisplayOffer.BuiltOnBackend

    private fun getOpenStatus(
        menu: DomainMenu,
        displayMenuOverride: DisplayMenuOverride
    ): String {
        with(menu) {
            with(displayMenuOverride) {
                // The branches are checked in order: temporary offline beats offline, either one
                // beats an open service, and the result is OPEN if delivery or collection is OPEN.
                return when {
                    isTemporaryOffline -> TEMPORARY_OFFLINE
                    isOffline -> OFFLINE
                    deliveryMenuStatus == RestaurantStatus.OPEN ||
                    collectionMenuStatus == RestaurantStatus.OPEN -> OPEN
                    else -> CLOSED
                }
            }
        }
    }

    fun map(
        domainMenu: DomainMenu,
        displayMenuOverride: DisplayMenuOverride,
        displayOffers: DisplayOffers
    ): DisplayAnalyticsViewMenuEventData =
        domainMenu.run {
            // Computed once and reported as both numberOfSimpleItems and numberOfItemsTotal.
            val productCount = countProducts(categories)
            // numberOfCategories counts every category, including those with no items, whereas
            // productCount counts distinct items.
            DisplayAnalyticsViewMenuEventData(
                menuVersion = menuVersion,
                restaurantId = restaurantId,
                restaurantSeoName = restaurantSeoName,
                restaurantOffer = summarizePromotions(displayOffers),
                serviceTypes = supportedServiceTypes.map { it.rawValue },
                openStatus = getOpenStatus(domainMenu, displayMenuOverride),
                menuId = menuGroupId,
                serviceType = serviceType.rawValue,
                numberOfCategories = categories.count(),
                numberOfSimpleItems = productCount,
                numberOfItemsTotal = productCount,
                conversationId = displayMenuOverride.conversationId
            )
        }

    /**
     * Holds the only four openStatus strings that getOpenStatus can return.
     */
    private companion object DisplayStatus {
        const val TEMPORARY_OFFLINE = "temporary offline"
        const val OFFLINE = "offline"
        const val OPEN = "open"
        const val CLOSED = "closed"
    }
}

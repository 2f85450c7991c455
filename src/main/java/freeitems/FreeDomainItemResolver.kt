/*
 * Pairs each item discount in a basket's first discount detail with the menu item that owns the
 * discounted product. resolve reads the basket prompts and looks each discount up through
 * findDomainItem. It then wraps the matched pairs with the detail's title, description and offer
 * id.
 */
package freeitems

import app.basket6.Basket
import app.basket6.ItemDiscount
import app.basket6.ItemDiscountDetail
import app.schedule.DomainItem
import app.tracking4.MenuTracker

class FreeDomainItemResolver(private val menuLogger: MenuTracker) {

    private fun findDomainItem(domainItems: List<DomainItem>, itemDiscount: ItemDiscount?): DomainItem? {
        if (itemDiscount == null) return null
        // Matching is by variation id, not item id; if several items list the product, the first
        // one wins.
        return domainItems.firstOrNull {
            it.variations.map { it.id }.contains(itemDiscount.productId)
        }
    }

    fun resolve(domainItems: List<DomainItem>, basket: Basket?): FreeDomainItemResolverOutput? {
        // A null at any step of the chain, or an empty details list, yields null. Details after
        // the first are ignored.
        val itemDiscountDetail = basket?.basketSummary?.prompts?.itemDiscountDetails?.firstOrNull() ?: return null
        val domainItemAndItemDiscountsList = mutableListOf<Pair<DomainItem, ItemDiscount>>()

        itemDiscountDetail.itemDiscounts.forEach { itemDiscount ->
            val domainItem = findDomainItem(domainItems, itemDiscount)
            if (domainItem != null) {
                domainItemAndItemDiscountsList.add(domainItem to itemDiscount)
            } else {
                menuLogger.trackMessage("Free Item: cannot find domainItem for received itemDiscount#productId:: ${itemDiscount.productId}")
            }
        }
        return createOutput(domainItemAndItemDiscountsList, itemDiscountDetail)
    }

    private fun createOutput(
        domainItemAndItemDiscountsList: List<Pair<DomainItem, ItemDiscount>>,
        itemDiscountDetail: ItemDiscountDetail
    ) =
        FreeDomainItemResolverOutput(
            domainItemAndItemDiscountsList,
            RestaurantInfo2(
                itemDiscountDetail.title,
                itemDiscountDetail.description,
                itemDiscountDetail.offerId
            )
        )

}

package freeitems

import app.basket6.ItemDiscount
import app.schedule.DomainItem

/**
 * @param domainItemAndItemDiscountsList pairs of DomainItem and its matching ItemDiscount, in the same order as [ItemDiscountDetail.itemDiscounts]
 */
data class FreeDomainItemResolverOutput(
    val domainItemAndItemDiscountsList: List<Pair<DomainItem, ItemDiscount>>,
    val domainItemDiscountDetail: RestaurantInfo2
)

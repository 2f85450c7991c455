/*
 * Builds the display title for a discounted item, adding the variation name when it tells the user
 * more.
 */
package freeitems

import app.basket6.ItemDiscount
import app.schedule.DomainItem

class DomainItemTitleFormatter {

    fun getDomainItemTitle(domainItem: DomainItem, itemDiscount: ItemDiscount): String {
        val domainItemName = domainItem.name
        val matchingVariationItemName = domainItem.variations.find { it.id == itemDiscount.productId }?.name
        return when {
            // The first variation whose id equals productId supplies the name. "Pizza" with
            // variation "Large" gives "Pizza - Large", while a variation named "Pizza" gives just
            // "Pizza".
            matchingVariationItemName != null && matchingVariationItemName.isNotBlank() && matchingVariationItemName != domainItemName -> {
                "$domainItemName - $matchingVariationItemName"
            }
            else -> {
                domainItemName
            }
        }
    }

}

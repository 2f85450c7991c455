/*
 * Describes a free-item offer from one restaurant as nested immutable values: the offer holds free
 * items, each item holds products, each product holds modifier groups, and each group holds
 * modifiers with quantities.
 */
package menu.display

import com.renvalio.menu.network.model.ImageSource

data class DomainFreeItem(
    val title: String,
    val subtitle: String,
    val offerId: String,
    val restaurantId: String,
    val freeItems: List<FreeItem>
) {
    /**
     * selected defaults to false, so a new item starts unselected unless the caller sets it.
     */
    data class FreeItem(
        val id: String,
        val name: String,
        val domainItemName: String,
        val complex: Boolean,
        val images: List<ImageSource>,
        val quantity: Int,
        val products: List<Product2>,
        val selected: Boolean = false
    )

    data class Product2(val id: String, val modifierGroups: List<ModifierGroup>)

    data class ModifierGroup(val id: String, val modifiers: List<Modifier>)

    data class Modifier(val id: String, val quantity: Int)
}

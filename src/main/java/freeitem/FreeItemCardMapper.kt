/*
 * Turns free items into basket items, one basket product per product of each free item, carrying
 * that free item's quantity, name and complexity.
 */
package freeitem

import app.schedule.BasketItem
import app.schedule.BasketModifier
import app.schedule.BasketModifierGroup
import app.schedule.BasketProduct
import menu.display.DomainFreeItem

class FreeItemCardMapper {

    private fun List<DomainFreeItem.Modifier>.toCardOptions(): List<BasketModifier> =
        filter { it.quantity > 0 }.map { BasketModifier(id = it.id, quantity = it.quantity) }

    /**
     * A group stays only if some modifier has positive quantity; its zero-quantity modifiers are
     * then removed, so a group with quantities [0, 2] keeps one modifier.
     */
    private fun List<DomainFreeItem.ModifierGroup>.toCardSections(): List<BasketModifierGroup> =
        filter { group -> group.modifiers.any { it.quantity > 0 } }
            .map { BasketModifierGroup(id = it.id, modifiers = it.modifiers.toCardOptions()) }

    /**
     * flatMap flattens across free items, so two items with two products and one product give
     * three basket entries, each using the product id for both ids.
     */
    fun toCards(freeItems: List<DomainFreeItem.FreeItem>): List<BasketItem> = freeItems.flatMap { freeItem ->
        freeItem.products.map { product ->
            BasketItem.Product2(
                id = product.id,
                quantity = freeItem.quantity,
                name = freeItem.domainItemName,
                isComplex = freeItem.complex,
                basketProduct = BasketProduct(
                    id = product.id,
                    quantity = freeItem.quantity,
                    modifierGroups = product.modifierGroups.toCardSections()
                )
            )
        }
    }
}

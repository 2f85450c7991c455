/*
 * Converts a basket product into an AddProduct request that carries only the absolute quantity,
 * without the quantityChange sent by BasketProductMapper. Modifier groups and modifiers keep their
 * order and carry just id and quantity. Both deal mappers also use this method for nested
 * products, so each product is stamped by its own clock call.
 */
package app.offers.mapper

import app.basket.api.AddProduct
import app.basket.api.Modifier
import app.basket.api.ModifierGroup
import app.schedule.BasketModifier
import app.schedule.BasketModifierGroup
import app.schedule.BasketProduct
import java.time.Clock

class ProductMapper(private val clock: Clock) {

    private fun mapProductGroups(productModifierGroups: List<BasketModifierGroup>) =
        productModifierGroups.map {
            ModifierGroup(
                it.id,
                mapOptions(it.modifiers),
            )
        }

    private fun mapOptions(modifierQuantities: List<BasketModifier>) =
        modifierQuantities.map {
            Modifier(it.id, it.quantity)
        }

    fun mapProduct(product: BasketProduct): AddProduct {
        return AddProduct(
            clock.instant().toString(),
            product.id,
            product.quantity,
            mapProductGroups(product.modifierGroups),
            listOf()
        )
    }
}

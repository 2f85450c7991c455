/*
 * Converts a basket product into an UpdateProduct request. The request holds the clock's current
 * time, the product id, a Quantity built from the change and the new total, and the product's
 * modifier groups.
 */
package app.offers.mapper

import app.basket.api.Modifier
import app.basket.api.ModifierGroup
import app.basket.api.Quantity
import app.basket.api.UpdateProduct
import app.schedule.BasketModifier
import app.schedule.BasketModifierGroup
import app.schedule.BasketProduct
import java.time.Clock

class BasketProductMapper(private val clock: Clock) {

    private fun mapGroups(productModifierGroups: List<BasketModifierGroup>) =
        productModifierGroups.map {
            ModifierGroup(
                it.id,
                mapOptions(it.modifiers),
            )
        }

    /**
     * Only each modifier's id and quantity are carried over. Here, as with the groups, map keeps
     * the input order.
     */
    private fun mapOptions(modifierQuantities: List<BasketModifier>) =
        modifierQuantities.map {
            Modifier(it.id, it.quantity)
        }

    fun mapBasketProduct(basketProduct: BasketProduct): UpdateProduct {
        // Quantity takes quantityChange first and quantity second, in the same order as
        // BasketDealMapper.
        return UpdateProduct(
            clock.instant().toString(),
            basketProduct.id,
            Quantity(basketProduct.quantityChange, basketProduct.quantity),
            mapGroups(basketProduct.modifierGroups),
            listOf()
        )
    }
}

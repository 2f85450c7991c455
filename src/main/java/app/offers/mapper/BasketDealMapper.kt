/*
 * Converts a basket deal into an UpdateDeal request stamped with the injected clock's current
 * time. The request carries both the quantity change and the resulting quantity. ProductMapper
 * converts every product in every deal group into an AddProduct.
 */
package app.offers.mapper

import app.basket.api.DealGroup
import app.basket.api.Quantity
import app.basket.api.UpdateDeal
import app.schedule.BasketDeal
import app.schedule.BasketDealGroup
import app.schedule.BasketProduct
import java.time.Clock

class BasketDealMapper(
    private val clock: Clock,
    private val addProductMapper: ProductMapper,
) {

    private fun mapDealGroups(dealGroups: List<BasketDealGroup>) =
        dealGroups.map { DealGroup(it.id, mapProducts(it.products)) }

    private fun mapProducts(products: List<BasketProduct>) =
        products.map { addProductMapper.mapProduct(it) }

    fun mapBasketDeal(basketDeal: BasketDeal): UpdateDeal {
        return UpdateDeal(
            clock.instant().toString(),
            basketDeal.id,
            Quantity(basketDeal.quantityChange, basketDeal.quantity),
            mapDealGroups(basketDeal.dealGroups)
        )
    }
}

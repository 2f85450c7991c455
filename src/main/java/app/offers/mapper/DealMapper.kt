/*
 * Converts a basket deal into an AddDeal request holding the current clock time, the deal id, the
 * plain quantity and its deal groups. Unlike BasketDealMapper, it sends no quantityChange.
 */
package app.offers.mapper

import app.basket.api.AddDeal
import app.basket.api.DealGroup
import app.schedule.BasketDeal
import app.schedule.BasketDealGroup
import app.schedule.BasketProduct
import java.time.Clock

class DealMapper(
    private val clock: Clock,
    private val addProductMapper: ProductMapper,
) {

    private fun mapDealGroups(dealGroups: List<BasketDealGroup>) =
        dealGroups.map { DealGroup(it.id, mapProducts(it.products)) }

    /**
     * Each nested product goes through ProductMapper, which reads its own clock for every product.
     */
    private fun mapProducts(products: List<BasketProduct>) =
        products.map { addProductMapper.mapProduct(it) }

    fun mapDeal(deal: BasketDeal): AddDeal {
        return AddDeal(
            clock.instant().toString(),
            deal.id,
            deal.quantity,
            mapDealGroups(deal.dealGroups)
        )
    }
}

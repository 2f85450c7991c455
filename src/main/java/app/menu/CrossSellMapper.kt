/*
 * Turns a CrossSell response into DomainCrossSells with up to two groups. Recommendations whose
 * parentItemId matches a supplied DomainItem are split by isPromoted into an algorithm group and a
 * branded group. Recommendations with no match are only logged through MenuTracker.
 * RecommendationMapper builds each group's items and receives the id-to-hasVariablePrice map, so
 * each mapped item carries its parent's variable-price flag.
 */
package app.menu

import app.deals.model.CrossSell
import app.deals.model.CrossSellRecommendation
import app.menu.basket.BasketSheetState
import app.schedule.DomainCrossSell
import app.schedule.DomainCrossSells
import app.schedule.DomainItem
import app.tracking4.MenuTracker

class CrossSellMapper(
    private val itemMapper: RecommendationMapper,
    private val logger: MenuTracker,
) {

    fun mapCrossSell(
        crossSell: CrossSell,
        conversationId: String,
        position: BasketSheetState.Position,
        domainItems: List<DomainItem>,
    ): DomainCrossSells {
        // Keyed by DomainItem id; if ids repeat, associate keeps the last item's flag. The map
        // serves both as the membership test below and as the variable-price lookup passed down.
        val domainItemsHasVariablePriceById = domainItems.associate { it.id to it.hasVariablePrice }
        // Split recommendations into those with a known parent item and those without.
        val data = crossSell.recommendations.partition {
            // Compares against null rather than testing the flag, so a parent whose
            // hasVariablePrice is false still counts as found.
            domainItemsHasVariablePriceById[it.parentItemId] != null
        }

        // Unmatched recommendations are logged one message each and then left out of both groups.
        data.second.forEach { item ->
            logger.trackMessage("DomainCrossSellMapper.map() - Did not find item with id: ${item.parentItemId}")
        }

        // Keys are only true and false. A key is absent when no matched recommendation has that
        // promotion state, which makes that group null in the result.
        val groupedRecommendations = data.first.groupBy { it.isPromoted }
        return DomainCrossSells(
            algorithmCrossSell = buildCrossSellGroup(
                groupedCrossSells = groupedRecommendations,
                domainItemsHasVariablePriceById = domainItemsHasVariablePriceById,
                isPromoted = false,
                crossSell = crossSell,
                conversationId = conversationId,
            ),
            brandedCrossSell = buildCrossSellGroup(
                groupedCrossSells = groupedRecommendations,
                domainItemsHasVariablePriceById = domainItemsHasVariablePriceById,
                isPromoted = true,
                crossSell = crossSell,
                conversationId = conversationId,
            ),
            gravity = position,
        )
    }

    private fun buildCrossSellGroup(
        groupedCrossSells: Map<Boolean, List<CrossSellRecommendation>?>,
        domainItemsHasVariablePriceById: Map<String, Boolean>,
        isPromoted: Boolean,
        crossSell: CrossSell,
        conversationId: String,
    ): DomainCrossSell? = groupedCrossSells[isPromoted]?.let {
        DomainCrossSell(
            title = pickTitle(isPromoted, crossSell),
            restaurantId = crossSell.restaurantId,
            recommendations = itemMapper.mapRecommendations(
                conversationId = conversationId,
                recommendations = it,
                domainItemsHasVariablePriceById = domainItemsHasVariablePriceById,
            ),
            conversationId = conversationId,
        )
    }

    /**
     * Promoted groups take bannerTitle and others take title; the result type allows null.
     */
    private fun pickTitle(
        isPromoted: Boolean,
        crossSell: CrossSell,
    ): String? = if (isPromoted) {
        crossSell.bannerTitle
    } else {
        crossSell.title
    }
}

/*
 * Maps CrossSellRecommendation models one-to-one into DomainCrossSellItem values, copying their
 * fields and tagging each with the conversation id.
 */
package app.menu

import app.deals.model.CrossSellRecommendation
import app.schedule.DomainCrossSellItem

class RecommendationMapper {

    /**
     * Keeps the input order and count. hasVariablePrice comes from the parent lookup, and a
     * parentItemId absent from the map gives false.
     */
    fun mapRecommendations(
        conversationId: String,
        recommendations: List<CrossSellRecommendation>,
        domainItemsHasVariablePriceById: Map<String, Boolean>,
    ) = recommendations.map { model ->
        DomainCrossSellItem(
            conversationId = conversationId,
            productId = model.productId,
            imageUrl = model.imageUrl,
            name = model.name,
            price = model.price,
            parentItemId = model.parentItemId,
            variationType = model.variationType,
            isPromoted = model.isPromoted,
            description = model.description,
            hasVariablePrice = domainItemsHasVariablePriceById[model.parentItemId] ?: false,
        )
    }
}

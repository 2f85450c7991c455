/*
 * Builds DomainDishItem lists: one from the recommendations in network Dishes, and one holding a
 * single navigation dish for a given variation id.
 */
package app.menu

import app.schedule.DomainDishItem
import com.renvalio.menu.domain.model.DishType
import com.renvalio.menu.network.model.Dishes

/**
 * Flattens the recommendations of each theme into one list in theme order. Type "popular" maps to
 * Popular, a null type to Unknown with no argument, and any other string is kept inside Unknown.
 */
fun Dishes.mapDishRecommendations(conversationId: String): List<DomainDishItem> =
    themes
        .flatMap { it.recommendations }
        .map {
            DomainDishItem(
                variationId = it.productId,
                type = when (it.type) {
                    "popular" -> DishType.Popular()
                    null -> DishType.Unknown()
                    else -> DishType.Unknown(it.type)
                },
                displayWhenOffline = false,
                conversationId = conversationId,
            )
        }

object DishMapper {
    /**
     * Delegates to the extension function.
     */
    fun mapDishRecommendations(dishes: Dishes, conversationId: String) = dishes.mapDishRecommendations(conversationId)
}

/**
 * An empty variationId gives an empty list; otherwise the list holds one navigation item that
 * displays when offline and has an empty conversationId.
 */
fun singleNavigationDish(variationId: String): List<DomainDishItem>{
    return if (variationId.isNotEmpty()) {
        listOf(
            DomainDishItem(
                variationId = variationId,
                type = DishType.Navigation(),
                displayWhenOffline = true,
                conversationId = ""
            )
        )
    } else {
        emptyList()
    }
}

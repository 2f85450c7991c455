package app.menu

import app.schedule.DomainDishItem
import com.renvalio.menu.domain.model.DishType
import com.renvalio.menu.network.model.Dishes

/**
 * Recommendations from all themes are flattened in theme order. Only an exact "popular" match
 * becomes Popular, and other non-null types are kept inside Unknown.
 */
fun Dishes.mapDishRecommendations(conversationId: String): List<DomainDishItem> =
    themes
        .flatMap { it.recommendations }
        .map {
            DomainDishItem(
                id = it.productVariationId,
                type = when (it.variationType) {
                    "popular" -> DishType.Popular()
                    null -> DishType.Unknown()
                    else -> DishType.Unknown(it.variationType)
                },
                isNavigation = false,
                conversationId = conversationId,
            )
        }

fun singleNavigationDish(variationId: String): List<DomainDishItem>{
    // An empty variation id gives an empty list instead of a navigation dish.
    return if (variationId.isNotEmpty()) {
        listOf(
            DomainDishItem(
                id = variationId,
                type = DishType.Navigation(),
                isNavigation = true,
                conversationId = ""
            )
        )
    } else {
        emptyList()
    }
}

/*
 * Counts basket quantities per menu category by summing matching product and deal lines; a null
 * basket gives an empty map.
 */
package menu.mapper

import app.basket6.Basket
import app.schedule.DomainCategory
import com.renvalio.menu.model.DisplayCategoryQuantities

class CategoryCountMapper {

    fun mapCategoryCounts(
        basket: Basket?,
        categories: List<DomainCategory>
    ): DisplayCategoryQuantities {
        return when (basket) {
            null -> DisplayCategoryQuantities(emptyMap())
            else -> countByCategory(basket, categories)
        }
    }

    private fun countByCategory(
        basket: Basket,
        categories: List<DomainCategory>
    ): DisplayCategoryQuantities {
        // Every category gets an entry, 0 when nothing matches; a repeated category id is written
        // again with the same sum.
        val categoryQuantities = HashMap<String, Int>()
        for (category in categories) {
            // Non-positive quantities count as 0: for category c1 with products of quantity 2 and
            // -1 and one deal of quantity 1, the entry is 3.
            val basketProductQuantities = basket.basketSummary
                .products
                .filter { product -> product.categoryId == category.id }
                .sumOf { product -> if (product.quantity > 0) product.quantity else 0 }

            val basketDealQuantities = basket.basketSummary
                .deals
                .filter { deal -> deal.categoryId == category.id }
                .sumOf { deal -> if (deal.quantity > 0) deal.quantity else 0 }

            categoryQuantities[category.id] = basketProductQuantities + basketDealQuantities
        }

        return DisplayCategoryQuantities(categoryQuantities)
    }
}

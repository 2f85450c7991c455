/*
 * Fetches cross-sell recommendations for the current basket, skipping the repository when the
 * basket holds no products or deals.
 */
package app.menu.basket

import app.basket6.Basket
import app.schedule.DomainCrossSells
import app.schedule.DomainItem
import app.schedule.DomainMenu
import menu.repository.RecommendationsRepository
import result.ServiceResult

class CrossSellUseCase(
  private val recommendationsRepository: RecommendationsRepository
) {
  suspend fun getCrossSell(
    menuItems: Triple<DomainMenu, Basket?, List<DomainItem>>,
    position: BasketSheetState.Position
  ): ServiceResult<Throwable, DomainCrossSells> {
    val (menu, basket, items) = menuItems
    // A null basket or summary yields an empty list. Product ids come first, then the deals'
    // productIds, with duplicates kept: products p1, p2 and one deal d1 give [p1, p2, d1].
    val basketSummary = basket?.basketSummary
    val basketProductIds =
      basketSummary
        ?.products
        ?.map { it.productId }
        .orEmpty()
        .plus(
          basketSummary?.deals?.map { it.productId }.orEmpty()
        )

    // An empty id list returns DomainCrossSells.EMPTY at once, without calling the repository.
    return when {
      basketProductIds.isNotEmpty() ->
        recommendationsRepository.getCrossSellItems(
          menu.restaurantId,
          productIds = basketProductIds,
          serviceType = basket?.serviceType,
          position = position,
          items = items,
          orderedForTime = menu.timeZone
        )
      else -> ServiceResult.successOf(DomainCrossSells.EMPTY)
    }
  }
}

/*
 * Empty ranking, so rankCuisines always returns an empty list.
 */
package cuisines

object NoPopularCuisines : CuisineRanking(emptyList())

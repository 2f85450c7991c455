/*
 * Fixed ranking of 20 cuisine ids; the halal id -1 is absent.
 */
package cuisines

object PopularCuisinesThird : CuisineRanking(listOf(
  38, 18, 20, 60, 27, 4, 62, 6, 16, 47,
  71, 3, 7, 81, 13, 90, 92, 63, 15, 85
))

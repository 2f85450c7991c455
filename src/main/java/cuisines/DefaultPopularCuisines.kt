/*
 * Fixed ranking list: order sets rank, and -1 ranks the halal cuisine last.
 */
package cuisines

object DefaultPopularCuisines : CuisineRanking(listOf(
  76, 93, 45, 8, 27, 52, 17, 53, 25, 4,
  36, 99, 55, 63, 29, 999, 59, 96, 41, -1
))

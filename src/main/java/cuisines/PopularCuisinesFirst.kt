/*
 * Fixed ranking of 21 cuisine ids, with the earliest listed ranked first.
 */
package cuisines

object PopularCuisinesFirst : CuisineRanking(listOf(
  33, 35, 96, 22, 27, 25, 26, 31, 93, 92,
  23, 100, 30, 97, 99, 72, 64, 59, 58, 90,
  108
))

/*
 * Fixed ranking that includes -1, so the halal cuisine ranks nineteenth.
 */
package cuisines

object PopularCuisinesSecond : CuisineRanking(listOf(
  33, 59, 31, 30, 27, 22, 66, 56, 63, 35,
  57, 69, 68, 23, 84, 80, 62, 55, -1, 52
))

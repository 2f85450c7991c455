/*
 * Base for fixed cuisine rankings, where subclasses supply popular as cuisine ids in rank order.
 */
package cuisines

abstract class CuisineRanking(private val popular: List<Int>) {

  val instance: CuisineRanking get() = this

  class ByRankComparator : Comparator<Pair<Cuisine, Int>> {
    override fun compare(a: Pair<Cuisine, Int>, b: Pair<Cuisine, Int>): Int {
      return compareValues(a.second, b.second)
    }
  }

  /**
   * Drops cuisines whose id is not in popular, sorts the rest by index and keeps limit of them;
   * null input returns empty. For example, popular [7,3] with ids 3,5,7 gives 7,3.
   */
  fun rankCuisines(cuisines: Collection<Cuisine>?, limit: Int): List<Cuisine> {
    return (cuisines ?: emptyList())
      .map { it to popular.indexOf(it.id) }
      .filter { it.second >= 0 }
      .sortedWith(ByRankComparator())
      .map { it.first }
      .take(limit)
      .toList()
  }
}

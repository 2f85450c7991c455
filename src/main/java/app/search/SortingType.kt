/*
 * Sort orders, each paired with a fixed analyticsValue string distinct from its name.
 */
package app.search

enum class SortingType(val analyticsValue: String) {
  BEST_MATCH("DefaultDisplayRank"),
  NEAREST("Distance"),
  RATING("AvgRating"),
  MIN_ORDER("MinimumOrder"),
  DELIVERY_FEE("DeliveryFee")
}

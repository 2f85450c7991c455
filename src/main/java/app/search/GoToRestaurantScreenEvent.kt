/*
 * NavigationEvent bundling a restaurant's id, names, logo, cuisines, rating and sponsorship with
 * the SearchQuery; nullable fields may be absent.
 */
package app.search

data class GoToRestaurantScreenEvent(
  val restaurantId: Long,
  val seoName: String?,
  val searchQuery: SearchQuery,
  val deliveryPostcode: String?,
  val restaurantName: String,
  val restaurantLogo: String?,
  val cuisineTypes: String,
  val ratingAverage: Double?,
  val ratingCount: Int?,
  val isSponsored: Boolean,
  val dishVariationId: String?
) : NavigationEvent()

package app.filter

import com.renvalio.serp.screen.model.models.data.Restaurant
import io.reactivex.functions.Predicate as g_2

enum class RestaurantFilter(
  val predicate: g_2<Restaurant>
) {
  /**
   * A missing rating or missing average counts as not five-star rather than failing.
   */
  FIVE_STAR( { obj: Restaurant -> obj.rating?.usersAverageRating?.let { it >= 5.0 } ?: false } ),
  OPEN_NOW( { obj: Restaurant -> obj.status == Restaurant.Status.OPEN } ),
  FREE_DELIVERY( { it.deliveryDetails.fee == 0.0 } ),
  WITH_DISCOUNTS( { it.deals.isNotEmpty() } ),
  /**
   * DELIVERY and COLLECTION both match restaurants offering both services; each excludes only the
   * other-only type.
   */
  DELIVERY( { obj: Restaurant -> obj.serviceType != Restaurant.ServiceType.COLLECTION_ONLY } ),
  COLLECTION( { obj: Restaurant -> obj.serviceType != Restaurant.ServiceType.DELIVERY_ONLY } ),
  /**
   * Both delivery variants also drop collection-only restaurants, then exclude one delivery type
   * each.
   */
  DELIVERY_MENULOG( { obj: Restaurant -> obj.serviceType != Restaurant.ServiceType.COLLECTION_ONLY && obj.deliveryType != Restaurant.DeliveryType.RESTAURANT } ),
  DELIVERY_RESTAURANT( { obj: Restaurant -> obj.serviceType != Restaurant.ServiceType.COLLECTION_ONLY && obj.deliveryType != Restaurant.DeliveryType.COMPANY } ),
  NEW_RESTAURANTS( { obj: Restaurant -> obj.labels.contains(Restaurant.Label.NEW) } ),
  GOOD_HYGIENE( {
    obj: Restaurant -> (obj.hygieneRating == Restaurant.HygieneRating.GOOD)
  } ),
  /**
   * NONE matches every restaurant; FilterState treats it as clear-all, never as a stored filter.
   */
  NONE( { true } );
}

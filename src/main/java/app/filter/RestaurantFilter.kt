/*
 * Pairs each restaurant filter with an RxJava Predicate over Restaurant fields that decides
 * whether a restaurant passes. Every delivery filter rejects collection-only restaurants, while
 * COLLECTION rejects delivery-only ones.
 */
package app.filter

import com.renvalio.serp.screen.model.models.data.Restaurant
import io.reactivex.functions.Predicate

enum class RestaurantFilter(
  val predicate: Predicate<Restaurant>
) {
  /**
   * A null rating or null users average fails; only an average of 5.0 or more passes.
   */
  FIVE_STAR( { restaurant: Restaurant -> restaurant.rating?.usersAverageRating?.let { it >= 5.0 } ?: false } ),
  OPEN_NOW( { restaurant: Restaurant -> restaurant.status == Restaurant.Status.OPEN } ),
  FREE_DELIVERY( { it.deliveryDetails.fee == 0.0 } ),
  WITH_DISCOUNTS( { it.deals.isNotEmpty() } ),
  DELIVERY( { restaurant: Restaurant -> restaurant.serviceType != Restaurant.ServiceType.COLLECTION_ONLY } ),
  COLLECTION( { restaurant: Restaurant -> restaurant.serviceType != Restaurant.ServiceType.DELIVERY_ONLY } ),
  /**
   * Beyond DELIVERY's check, this drops restaurants with delivery type RESTAURANT, while
   * DELIVERY_RESTAURANT drops COMPANY instead.
   */
  DELIVERY_MENULOG( { restaurant: Restaurant -> restaurant.serviceType != Restaurant.ServiceType.COLLECTION_ONLY && restaurant.deliveryType != Restaurant.DeliveryType.RESTAURANT } ),
  DELIVERY_RESTAURANT( { restaurant: Restaurant -> restaurant.serviceType != Restaurant.ServiceType.COLLECTION_ONLY && restaurant.deliveryType != Restaurant.DeliveryType.COMPANY } ),
  NEW_RESTAURANTS( { restaurant: Restaurant -> restaurant.labels.contains(Restaurant.Label.NEW) } ),
  GOOD_HYGIENE( {
    restaurant: Restaurant -> (restaurant.hygieneRating == Restaurant.HygieneRating.GOOD)
  } ),
  /**
   * Passes every restaurant.
   */
  NONE( { true } );
}

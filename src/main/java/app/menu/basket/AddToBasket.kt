/*
 * Carries what one add-to-basket request needs: restaurant, menu group, service type, location and
 * the item changes.
 */
package app.menu.basket

import app.schedule.BasketItem
import com.renvalio.menu.domain.model.ServiceType

data class AddToBasket(
  val restaurantSeoName: String,
  val menuGroupId: String,
  val serviceType: ServiceType,
  val postcode: String,
  val latitude: Double?,
  val longitude: Double?,
  val basketChanges: List<BasketItem>
)

/*
 * Fetches offer notifications for a menu by passing its restaurantId to the repository and
 * returning the Result2 unchanged.
 */
package app.menu.basket

import app.deals.model.OfferNotifications
import app.schedule.DomainMenu
import menu.repository.OfferNotificationsRepository
import app.result.Result2

class GetOfferNotificationsUseCase(
  private val offerNotificationsRepository: OfferNotificationsRepository
) {
  suspend fun getOfferNotifications(
    menu: DomainMenu
  ): Result2<Throwable, OfferNotifications> =
    offerNotificationsRepository.offerNotifications(menu.restaurantId)
}

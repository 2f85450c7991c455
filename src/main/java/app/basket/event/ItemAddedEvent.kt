/*
 * Basket event carrying the added basket changes, the basket product ids to remove, and the
 * tracked origin of the action.
 */
package app.basket.event

import app.schedule.BasketItem
import com.renvalio.menu.analytics.BasketActionOriginTracking

data class ItemAddedEvent(
    val basketChanges: BasketItem,
    val basketProductIdsToRemove: List<String>,
    val basketActionOriginTracking: BasketActionOriginTracking
) : BasketEvent()

/*
 * Immutable basket event that identifies a cross-sell item to edit. The variationType may be null.
 */
package app.basket.event

import com.renvalio.menu.network.model.VariationType

data class EditCrossSellItemInBasketEvent(
    val restaurantId: String,
    val productId: String,
    val parentId: String,
    val variationType: VariationType?,
    val conversationId: String
) : BasketEvent()

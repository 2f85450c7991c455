/*
 * Immutable basket event that identifies a branded cross-sell item to edit by its product, parent,
 * conversation and list position.
 */
package app.basket.event

import com.renvalio.menu.network.model.VariationType

data class EditBrandedCrossSellItemInBasketEvent(
    val restaurantId: String,
    val productId: String,
    val parentId: String,
    val variationType: VariationType?,
    val conversationId: String,
    val position: Int
) : BasketEvent()

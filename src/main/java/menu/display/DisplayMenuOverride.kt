/*
 * Groups values that sit over a menu: offline status, rating average and count, an optional tag,
 * delivery adjustment and info, service fee and conversation id.
 */
package menu.display

import app.deals.model.DeliveryAdjustment

data class DisplayMenuOverride(
    val isTemporaryOffline: Boolean,
    val ratingAverage: Float,
    val ratingCount: Long,
    val tag: DisplayTag?,
    val deliveryAdjustment: DeliveryAdjustment,
    val deliveryInfo: DisplayDeliveryInfo,
    val dynamicServiceFee: DisplayDynamicServiceFee,
    val conversationId: String
)

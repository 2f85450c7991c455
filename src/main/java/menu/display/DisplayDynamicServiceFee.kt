/*
 * Holds an availability flag and separate adjustments for default, collection and delivery.
 */
package menu.display

data class DisplayDynamicServiceFee(
    val available: Boolean,
    val default: Adjustment,
    val collection: Adjustment,
    val delivery: Adjustment
)

/*
 * A deal's description and offer type; its companion object is empty.
 */
package app.display.model

data class DisplayDeal(
    val description: String,
    val offerType: String
) {
    companion object
}

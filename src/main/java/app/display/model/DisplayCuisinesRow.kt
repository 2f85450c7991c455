/*
 * One row of cuisines; only the cuisines list is required, and every other field defaults to null.
 */
package app.display.model

data class DisplayCuisinesRow(
    val cuisineSetId: String? = null,
    val cuisineSetName: String? = null,
    val cuisineSetType: String? = null,
    val cuisines: List<DisplayCuisine>,
    val trackingId: String? = null,
    val conversationId: String? = null
)

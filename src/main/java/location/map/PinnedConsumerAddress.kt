/*
 * A consumer's city, postcode and address lines, together with the map position and display
 * settings.
 */
package location.map

data class PinnedConsumerAddress(
    val city: String,
    val postcode: String,
    val addressLine1: String,
    val addressLine2: String,
    val addressLine3: String,
    val addressLine4: String,
    val mapData: MapData,
)

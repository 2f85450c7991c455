/*
 * Immutable record of one pinned address that pairs its postal text and coordinates with the map
 * zoom and mode; being a data class, equality compares every field.
 */
package address4

import location.map.MapType

data class PinnedConsumerAddressEntity(
    val city:String,
    val postcode:String,
    val latitude:Double,
    val longitude:Double,
    val addressLine1: String,
    val addressLine2: String,
    val addressLine3: String,
    val addressLine4: String,
    val inserted:Long,
    val zoomLevel:Float,
    val mapMode:MapType
)

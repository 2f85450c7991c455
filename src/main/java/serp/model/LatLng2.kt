/*
 * Serializable latitude/longitude pair that prints as "lat: … lng: …".
 */
package serp.model

import java.io.Serializable

data class LatLng2(
    val latitude: Double,
    val longitude: Double,
): Serializable {
    override fun toString(): String = "lat: $latitude lng: $longitude"
}

/*
 * Builds a Coordinates value only when both latitude and longitude are present, and returns null
 * if either is missing.
 */
package pay.extensions

import serp.model.LatLng2 as Coordinates

class CoordinateConverter
{
    fun toLatLng(latitude: Double?, longitude: Double?): Coordinates?
    {
        return if (latitude != null && longitude != null)
        {
            Coordinates(latitude = latitude, longitude = longitude)
        }
        else
        {
            null
        }
    }
}

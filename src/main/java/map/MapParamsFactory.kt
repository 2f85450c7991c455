/*
 * Builds a PinnedConsumerAddress from an optional consumer address, a map position, a zoom level
 * and a numeric map mode.
 */
package map

import com.google.android.gms.maps.model.LatLng
import com.renvalio.dispatcher.model.ConsumerAddress
import location.map.MapData
import location.map.MapType
import location.map.PinnedConsumerAddress

class MapParamsFactory {

    fun createParams(address: ConsumerAddress?, zoomLevel: Float, mapMode: Int?, location: LatLng): PinnedConsumerAddress {
        // A null address, or any null field in it, becomes empty text, so all six address parts
        // are non-null.
        val city = address?.city.orEmpty()
        val zipCode = address?.zipCode.orEmpty()
        val line1 = address?.line1.orEmpty()
        val line2 = address?.line2.orEmpty()
        val line3 = address?.line3.orEmpty()
        val line4 = address?.line4.orEmpty()
        val lat = location.latitude
        val long = location.longitude
        // Only mode 1 gives NORMAL; null or any other value, such as 2, gives SATELLITE.
        val mapType = if (mapMode == 1) { MapType.NORMAL } else { MapType.SATELLITE }
        val mapData = MapData(lat, long, mapType, zoomLevel)

        return PinnedConsumerAddress(city, zipCode, line1, line2, line3, line4, mapData)
    }
}

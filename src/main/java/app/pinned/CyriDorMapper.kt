/*
 * Converts a PinnedConsumerAddress into a PinnedConsumerAddressEntity. It flattens the latitude,
 * longitude, zoom level and location type from mapData into the entity's fields. The entity is
 * stamped with TimeProvider's current time when map runs, so mapping the same address twice can
 * give two different timestamps.
 */
package app.pinned

import address4.PinnedConsumerAddressEntity
import app.time.TimeProvider
import location.map.PinnedConsumerAddress

class CyriDorMapper(private val timeProvider: TimeProvider) {

    fun map(pinnedConsumerAddress: PinnedConsumerAddress) = PinnedConsumerAddressEntity(
        pinnedConsumerAddress.city,
        pinnedConsumerAddress.postcode,
        pinnedConsumerAddress.mapData.latitude,
        pinnedConsumerAddress.mapData.longitude,
        pinnedConsumerAddress.addressLine1,
        pinnedConsumerAddress.addressLine2,
        pinnedConsumerAddress.addressLine3,
        pinnedConsumerAddress.addressLine4,
        timeProvider.currentTime(),
        pinnedConsumerAddress.mapData.zoomLevel,
        pinnedConsumerAddress.mapData.locationType,
    )

}

/*
 * Immutable settings for the map screen, built by ResolveMapValidationConfigurationUseCase;
 * mapMode holds a GoogleMap map type constant.
 */
package app.location.map

import com.google.android.gms.maps.model.LatLng
import com.renvalio.dispatcher.model.ConsumerAddress

class MapValidationConfiguration(
    val consumerAddress: ConsumerAddress?,
    val preferDeviceLocation: Boolean,
    val zoomLevel: Float,
    val initialLocation: LatLng,
    val mapMode: Int
)

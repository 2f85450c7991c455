package locationsearch

import android.app.PendingIntent
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.LocationManager
import android.provider.Settings
import backend.BackendServer
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.JsonParser
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.net.URL
import java.util.Locale

private fun locationManager() = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)

/**
 * The fused location provider runs in Play services, which the host does not have: here the
 * current location is the device's (Robolectric's LocationManager) last GPS fix.
 */
@Implements(FusedLocationProviderClient::class)
class FusedLocationShadow {
    @Implementation
    fun getCurrentLocation(priority: Int, token: CancellationToken?): Task<android.location.Location?> =
        Tasks.forResult(locationManager().getLastKnownLocation(LocationManager.GPS_PROVIDER))
}

/**
 * Play services' location settings check: satisfied while the device's GPS provider is on, else
 * a resolution that opens the location settings, as Play services asks to turn location on.
 */
@Implements(SettingsClient::class)
class LocationSettingsShadow {
    @Implementation
    fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse> {
        if (locationManager().isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return Tasks.forResult(LocationSettingsResponse(LocationSettingsResult(Status.RESULT_SUCCESS, null)))
        }
        val app = RuntimeEnvironment.getApplication()
        val settings = PendingIntent.getActivity(app, 0, Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE)
        return Tasks.forException(ResolvableApiException(Status(CommonStatusCodes.RESOLUTION_REQUIRED, null, settings)))
    }
}

/** The device's geocoder, whose reverse geocoding asks the stand-in backend's geocoding, as a device asks Google's. */
@Implements(Geocoder::class)
class BackendGeocoderShadow {
    companion object {
        @JvmStatic
        @Implementation
        fun isPresent() = true
    }

    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> {
        val url = BackendServer.shared().baseUrl() + "maps/api/geocode/json?key=device&latlng=$latitude,$longitude"
        val answer = JsonParser.parseString(URL(url).readText()).asJsonObject
        return answer.getAsJsonArray("results").take(maxResults).map { result ->
            Address(Locale.UK).apply {
                this.latitude = latitude
                this.longitude = longitude
                result.asJsonObject.getAsJsonArray("address_components").map { it.asJsonObject }
                    .filter { c -> c.getAsJsonArray("types").any { it.asString == "postal_code" } }
                    .forEach { postalCode = it.get("long_name").asString }
            }
        }
    }
}

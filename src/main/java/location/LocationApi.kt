package location

import com.google.android.gms.location.LocationServices

/**
 * The Play services location API (fused location).
 */
object LocationApi {
    val api = LocationServices.API
}

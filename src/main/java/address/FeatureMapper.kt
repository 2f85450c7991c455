/*
 * Builds geocoding requests for one configured country and turns a returned GeoJSON Feature into a
 * forward-geocoding result. The request builders pass the address input and countryCode to
 * formatting helpers, then wrap the output in an ApiGeocodingRequest. toGeocodedAddress reads the
 * Feature's point geometry and its "geocodingProvider", "accuracyScore" and "matchScore"
 * properties, using a fallback when a property is missing, and maps them to domain enums.
 * mapHttpError is applied to failed lookups.
 */
package address

import address2.AddressLookupException
import address2.ForwardGeocodingResult
import api.geocoding.ApiGeocodingRequest
import app.config.Country
import com.renvalio.location.api.model.domain.AddressAccuracy
import com.renvalio.location.api.model.domain.Location
import com.renvalio.location.api.model.domain.LocationProvider
import com.renvalio.location.api.model.domain.MatchQuality
import com.renvalio.location.api.model.domain.SearchAddress
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import java.net.HttpURLConnection
import retrofit2.HttpException

class FeatureMapper(
    private val countryCode: Country
) {

    fun createAddressRequest(
        line1: String,
        line2: String,
        line3: String,
        line4: String,
        city: String,
        postalCode: String
    ): ApiGeocodingRequest {
        val formattedAddress = formatLines(
            line1,
            line2,
            line3,
            line4,
            city,
            postalCode,
            countryCode
        )
        return ApiGeocodingRequest(address = formattedAddress)
    }

    fun toGeocodedAddress(result: Feature): ForwardGeocodingResult {
        // The cast throws if the Feature has no geometry or its geometry is not a Point.
        val point = result.geometry() as Point
        // mapAccuracy reads the same property again, so both provider lookups give the same
        // result.
        val provider = providerFromName(getGeocodingProvider(result))
        val accuracy = mapAccuracy(result)

        return ForwardGeocodingResult(
            addressAccuracy = accuracy,
            location = Location(point.latitude(), point.longitude()),
            locationProvider = provider,
            matchQuality = mapMatchLevel(getMatchScore(result))
        )
    }

    /**
     * Only an HTTP 404 is replaced by AddressLookupException. Other HTTP codes and non-HTTP errors
     * are returned unchanged.
     */
    fun mapHttpError(error: Throwable): Throwable {
        return if (error is HttpException && error.code() == HttpURLConnection.HTTP_NOT_FOUND) {
           AddressLookupException()
        } else {
            error
        }
    }

    fun createSearchRequest(searchAddress: SearchAddress): ApiGeocodingRequest {
        val text = formatSearchAddress(searchAddress, countryCode)
        return ApiGeocodingRequest(address = text)
    }

    /**
     * A missing score becomes 0, which maps to NOT_FOUND for both providers. toInt truncates, so
     * 59.9 becomes 59, which matches no case and gives UNKNOWN.
     */
    private fun getAccuracyScore(result: Feature) = result.getNumberProperty("accuracyScore")?.toInt() ?: 0

    private fun getGeocodingProvider(result: Feature) = result.getStringProperty("geocodingProvider") ?: ""

    /**
     * Scores must match exactly, in steps of 20. Google 60 gives GOOGLE_RANGE_INTERPOLATED and
     * Loqate 60 gives LOQATE_THOROUGHFARE. 100 exists only on the Loqate scale, so Google 100
     * falls to UNKNOWN.
     */
    private fun mapAccuracy(result: Feature): AddressAccuracy {
        val score = getAccuracyScore(result)
        val provider = providerFromName(getGeocodingProvider(result))

        return when (provider) {
            LocationProvider.GOOGLE -> when (score) {
                0 -> AddressAccuracy.NOT_FOUND
                20 -> AddressAccuracy.GOOGLE_APPROXIMATE
                40 -> AddressAccuracy.GOOGLE_GEOMETRIC_CENTER
                60 -> AddressAccuracy.GOOGLE_RANGE_INTERPOLATED
                80 -> AddressAccuracy.GOOGLE_ROOFTOP
                else -> AddressAccuracy.UNKNOWN
            }

            LocationProvider.LOQATE -> when (score) {
                0 -> AddressAccuracy.NOT_FOUND
                20 -> AddressAccuracy.LOQATE_ADMINISTRATIVE
                40 -> AddressAccuracy.LOQATE_LOCALITY
                60 -> AddressAccuracy.LOQATE_THOROUGHFARE
                80 -> AddressAccuracy.LOQATE_PREMISE_BUILDING
                100 -> AddressAccuracy.LOQATE_DELIVERY_POINT
                else -> AddressAccuracy.UNKNOWN
            }

            // These two providers ignore the score entirely. Listing them keeps the when
            // exhaustive over LocationProvider.
            LocationProvider.DEFAULT_MAP_LOCATION -> AddressAccuracy.NOT_FOUND
            LocationProvider.UNKNOWN -> AddressAccuracy.UNKNOWN
        }
    }

    /**
     * Matching is exact, not by range. 100 gives EXACT, 50 gives PARTIAL, and 75 or a missing
     * score (0) gives UNKNOWN.
     */
    private fun mapMatchLevel(matchScore: Int) = when (matchScore) {
        matchExact -> MatchQuality.EXACT
        matchPartial -> MatchQuality.PARTIAL
        else -> MatchQuality.UNKNOWN
    }

    /**
     * The raw property string must equal a provider's name exactly. Any other value gives UNKNOWN.
     */
    private fun providerFromName(name: String) =
        when (name) {
            LocationProvider.GOOGLE.provider -> LocationProvider.GOOGLE
            LocationProvider.LOQATE.provider -> LocationProvider.LOQATE
            else -> LocationProvider.UNKNOWN
        }

    private fun getMatchScore(result: Feature) = result.getNumberProperty("matchScore")?.toInt() ?: 0

    companion object {
        private const val matchPartial = 50
        private const val matchExact = 100
    }
}

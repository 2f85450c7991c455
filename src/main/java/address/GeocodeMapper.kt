/*
 * Turns geocoding API responses into forward and reverse lookup results, and formats addresses as
 * single strings for the country given at construction. Both parse methods check the status, then
 * build from the first result only through buildAddress, which reads a component map keyed by
 * type. The country decides line order, street-number placement and the ISO code in the country
 * filter.
 */
package address

import app.config.Country
import app.result.EitherFactory
import app.result.Result2
import address2.AddressLookupException
import address2.ErrorStatusException
import address2.ForwardGeocodingResult
import address2.GeocodedAddress
import address2.ReverseGeocodingResult
import com.renvalio.location.api.model.domain.AddressAccuracy
import com.renvalio.location.api.model.domain.Location
import com.renvalio.location.api.model.domain.LocationProvider
import com.renvalio.location.api.model.domain.MatchQuality
import com.renvalio.location.api.model.domain.SearchAddress
import app.places3.AddressComponentType
import geocoding.ApiAddressComponent
import geocoding.ApiGeolocationResult
import geocoding.ApiResult
import geocoding.ApiStatus
import geocoding.GeoPoint
import geocoding.LocationType

/**
 * Maps and transforms the response from Google Geocoding API
 */
class GeocodeMapper (private val countryCode: Country) {

    /**
     * Filtered lines go through joinLines, e.g. UK parts "1 High St", "", "", "Leeds", "West
     * Yorkshire" give "1 High St Leeds West Yorkshire".
     */
    fun formatAddress(line1: String, line2: String, line3: String, line4: String, city: String, region: String?): String {
        return joinLines(AddressLineFormatter.formatLines(line1,
                line2,
                line3,
                line4,
                city,
                region,
                countryCode
        ))
    }

    /**
     * Same space join and comma removal as joinLines, over this country's search-address parts.
     */
    fun formatSearchAddress(address: SearchAddress): String {
        return SearchAddressFormatter.formatSearchAddress(address, countryCode)
                .joinToString(" ").replace(",", "")
    }

    /**
     * Exhaustive over Country, so a new country stops compilation here until it gets a code.
     */
    private fun toIsoCode(country: Country) = when (country) {
        Country.UK -> "GB" // the United Kingdom's ISO code is GB
        Country.IE -> "IE"
        Country.AU -> "AU"
        Country.NZ -> "NZ"
        Country.ES -> "ES"
        Country.IT -> "IT"
    }

    private fun toLocationAccuracy(result: ApiResult): MatchQuality {
        return if (result.isPartialMatch) MatchQuality.PARTIAL else MatchQuality.EXACT
    }

    private fun toLocation(point: GeoPoint): Location {
        return Location(point.latitude, point.longitude)
    }

    /**
     * Builds the component filter value, e.g. UK gives "country:GB".
     */
    val countryParam: String
        get() = "country:${toIsoCode(countryCode)}"

    private fun toMatchType(locationType: LocationType): AddressAccuracy {
        return when (locationType) {
            LocationType.ROOFTOP -> AddressAccuracy.GOOGLE_ROOFTOP
            LocationType.RANGE_INTERPOLATED -> AddressAccuracy.GOOGLE_RANGE_INTERPOLATED
            LocationType.GEOMETRIC_CENTER -> AddressAccuracy.GOOGLE_GEOMETRIC_CENTER
            LocationType.APPROXIMATE -> AddressAccuracy.GOOGLE_APPROXIMATE
        }
    }

    /**
     * Reads only the first result; callers reach this only after checking the list is non-empty,
     * since first() throws on an empty list.
     */
    private fun buildGeocodeResult(results: List<ApiResult>): ForwardGeocodingResult{
        val result = results.first()
        val accuracy = toMatchType(result.geometry.locationType)
        val location = toLocation(result.geometry.location)
        val locationAccuracy = toLocationAccuracy(result)
        val address = buildAddress(result)
        return ForwardGeocodingResult(accuracy, location, LocationProvider.GOOGLE, locationAccuracy, address)
    }

    /**
     * Commas are removed after joining, so a part such as "Calle Mayor, 5" becomes "Calle Mayor
     * 5".
     */
    private fun joinLines(lines: List<String>) : String{
        return lines.joinToString(" ").replace(",", "")
    }

    private fun buildAddress(result: ApiResult) : GeocodedAddress {
        val address = result.toComponentMap()
        val streetNumber = address.getStreetNumber()
        var line1 = address.getRoute()
        val postCode = address.getPostalCode()
        val city = address.getLocality()
        val state = address.getAdministrativeArea()
        val location = toLocation(result.geometry.location)
        // Line1 starts as the route; with a street number it becomes the number alone when there
        // is no route, otherwise number and route combined by country, e.g. route "Calle Mayor"
        // and number "5" give "Calle Mayor, 5" for ES and "5 Calle Mayor" for UK. Without a street
        // number line1 stays the route and may be null.
        if (!streetNumber.isNullOrEmpty()) {
            line1 = if (line1.isNullOrEmpty()) streetNumber else when (countryCode) {
                Country.UK -> "$streetNumber $line1"
                Country.IE -> "$streetNumber $line1"
                Country.AU -> "$streetNumber $line1"
                Country.NZ -> "$streetNumber $line1"
                Country.ES -> "$line1, $streetNumber"
                Country.IT -> "$line1 $streetNumber"
            }
        }
        return GeocodedAddress(
            line1 = line1,
            city = city,
            adminArea = state,
            postalCode = postCode,
            location = location)
    }

    /**
     * Builds both the merged-line address and the separate search parts from the same first
     * result.
     */
    private fun buildAddressResult(results: List<ApiResult>): ReverseGeocodingResult {
        val result = results.first()
        val address = buildAddress(result)
        val searchAddress = result.toSearchAddress()
        return ReverseGeocodingResult(address = address,
                searchAddress = searchAddress,
                provider = LocationProvider.GOOGLE)
    }

    fun parseLocationResult(result: ApiGeolocationResult): Result2<Throwable, ForwardGeocodingResult> {
        val status = ApiStatus.from(result.status)
        // OK with a non-empty list succeeds; ZERO_RESULTS maps to AddressLookupException; anything
        // else, including OK with an empty list, becomes ErrorStatusException carrying the status
        // text.
        return when {
            status == ApiStatus.OK && result.results.isNotEmpty() -> EitherFactory.right(buildGeocodeResult(result.results))
            status == ApiStatus.ZERO_RESULTS -> EitherFactory.left(AddressLookupException())
            else -> EitherFactory.left(ErrorStatusException(status.toString()))
        }
    }

    /**
     * Same status handling as parseLocationResult, but builds a reverse result.
     */
    fun parseAddressResult(result: ApiGeolocationResult): Result2<Throwable, ReverseGeocodingResult> {
        val status = ApiStatus.from(result.status)
        return when {
            status == ApiStatus.OK && result.results.isNotEmpty() -> EitherFactory.right(buildAddressResult(result.results))
            status == ApiStatus.ZERO_RESULTS -> EitherFactory.left(AddressLookupException())
            else -> EitherFactory.left(ErrorStatusException(status.toString()))
        }
    }

    /**
     * Keeps street number and route as separate fields rather than merging them into one line.
     */
    private fun ApiResult.toSearchAddress(): SearchAddress {
        val address = this.toComponentMap()
        val streetNumber = address.getStreetNumber()
        val route = address.getRoute()
        val postCode = address.getPostalCode()
        val city = address.getLocality()
        val state = address.getAdministrativeArea()
        val location = this.geometry.location.toLocation()
        return SearchAddress(city, route, streetNumber, postCode, state, location.latitude, location.longitude)
    }

    /**
     * Each component is stored under every type it lists, so one component can fill several keys;
     * when two components share a type, the later one wins.
     */
    private fun ApiResult.toComponentMap(): Map<AddressComponentType, ApiAddressComponent> {
        val components = mutableMapOf<AddressComponentType, ApiAddressComponent>()
        this.addressComponents.filterNotNull().forEach {
            it.types.forEach { t ->
                try {
                    components[AddressComponentType.from(t)] =  it
                } catch (e: Exception) {
                    // Ignore
                }
            }
        }
        return components
    }

    private fun Map<AddressComponentType, ApiAddressComponent>.getStreetNumber(): String? {
        // A premise stands in when there is no street number.
        return (this[AddressComponentType.STREET_NUMBER] ?: this[AddressComponentType.PREMISE])?.longName
    }

    private fun Map<AddressComponentType, ApiAddressComponent>.getRoute(): String? {
        return this[AddressComponentType.ROUTE]?.longName
    }

    private fun Map<AddressComponentType, ApiAddressComponent>.getLocality(): String? {
        // The first present type wins in this order, so a postal town is preferred over a locality
        // and the top administrative level is the last fallback.
        return (this[AddressComponentType.POSTAL_TOWN]
                ?: this[AddressComponentType.LOCALITY]
                ?: this[AddressComponentType.NEIGHBORHOOD]
                ?: this[AddressComponentType.ADMINISTRATIVE_AREA_LEVEL_3]
                ?: this[AddressComponentType.ADMINISTRATIVE_AREA_LEVEL_2]
                ?: this[AddressComponentType.ADMINISTRATIVE_AREA_LEVEL_1])?.longName
    }

    private fun Map<AddressComponentType, ApiAddressComponent>.getAdministrativeArea(): String? {
        return this[AddressComponentType.ADMINISTRATIVE_AREA_LEVEL_1]?.longName
    }

    private fun Map<AddressComponentType, ApiAddressComponent>.getPostalCode(): String? {
        return this[AddressComponentType.POSTAL_CODE]?.longName
    }

    /**
     * Without its own JVM name this extension would clash with the toLocation(point: GeoPoint)
     * member, as both compile to the same signature.
     */
    @JvmName("geoPointToLocation")
    private fun GeoPoint.toLocation(): Location {
        return Location(this.latitude, this.longitude)
    }
}

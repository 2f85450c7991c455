/*
 * Drives the geolocation repository against a local backend server. It checks how address fields,
 * postcodes and coordinates geocode through either the Google client or the Jet client, with a
 * feature flag choosing between them, and how failures are logged. repository() builds a fresh
 * repository each time from a Retrofit pointed at the backend, a local country config and a flag
 * set. Every repository shares the one logged list, so logging checks see all calls of a test in
 * order. The last two tests call the mappers directly on handmade JSON, with no network.
 */
package locationsearch

import address.FeatureMapper
import address.GeocodeMapper
import address.GoogleGeolocationServiceClient
import address.JetGeolocationServiceClient
import android.app.Application
import app.basket.di.JetGeocodingApi
import app.config.Country
import app.config.AppInfo2
import app.config.CountryConfigProvider
import app.config2.CountryEnvironment
import app.coroutines.DefaultDispatchers
import app.flags.FeatureFlag2
import app.links.testFeatures
import app.network.errors.ApiError
import app.result.Result2
import backend.BackendServer
import backend.Store
import com.google.gson.Gson
import com.mapbox.geojson.Feature
import com.renvalio.location.api.geo.service.GoogleGeolocationService
import com.renvalio.location.api.geo.service.JetGeolocationService
import com.renvalio.location.api.model.domain.AddressAccuracy
import com.renvalio.location.api.model.domain.LocationProvider
import com.renvalio.location.api.model.domain.MatchQuality
import factory.bot.GeolocationRepository
import geocoding.ApiGeolocationResult
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// The rules below need no app graph: a plain Application.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GeocodingTest {
    private val backend = BackendServer(Store.load(), 0).start()
    /**
     * Each entry is one logged event map; the tests read its "ApiProvider" key in call order.
     */
    private val logged = mutableListOf<HashMap<String, Any>>()

    @After
    fun tearDown() = backend.stop()

    /**
     * jet sets LOCATION_JET_GEOCODING_API, the flag JetGeocodingApi reads to pick the Jet client
     * over the Google one. country drives both mappers and the config handed to the Google client.
     */
    private fun repository(country: Country = Country.UK, jet: Boolean = false): GeolocationRepository {
        val retrofit = locationRetrofit(backend.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        // The country config is read for CountryEnvironment.LOCAL.
        val config = CountryConfigProvider(app.resources, true, AppInfo2(1, "robolectric")).getConfig(country, CountryEnvironment.LOCAL)
        return GeolocationRepository(
            DefaultDispatchers,
            GoogleGeolocationServiceClient(retrofit.create(GoogleGeolocationService::class.java), config, GeocodeMapper(country)),
            JetGeolocationServiceClient(retrofit.create(JetGeolocationService::class.java), FeatureMapper(country)),
            locationLogger(app, logged),
            JetGeocodingApi(testFeatures(FeatureFlag2.LOCATION_JET_GEOCODING_API, jet))
        )
    }

    @Test
    fun addressFieldsAreGeocodedToTheirRooftopThroughGoogleOrJetByTheFlag() = runBlocking {
        val google = repository(jet = false).geocodeAddressFields("12 Upper Street", "", "", "", "N1 0PQ", "London", Country.UK)
        val result = (google as Result2.Success).value
        assertEquals(AddressAccuracy.GOOGLE_ROOFTOP, result.accuracy)
        assertEquals(LocationProvider.GOOGLE, result.provider)
        assertEquals(MatchQuality.EXACT, result.matchScore)
        assertEquals(51.5368, result.location.latitude, 1e-6)
        assertEquals("12 Upper Street", result.geocodedAddress?.line1)
        assertEquals("N1 0PQ", result.geocodedAddress?.postalCode)

        // With the flag on, the same kind of call goes through the Jet client and FeatureMapper.
        // For this address it still comes out as GOOGLE_ROOFTOP.
        val jet = (repository(jet = true).geocodeAddressFields("101 Wilmslow Road", "", "", "", "M14 5TB", "Manchester", Country.UK) as Result2.Success).value
        assertEquals(AddressAccuracy.GOOGLE_ROOFTOP, jet.accuracy)
        assertEquals(-2.2210, jet.location.longitude, 1e-6)
    }

    @Test
    fun postcodesGiveTheirCentreAndCoordinatesReverseGeocodeToTheNearestAddress() = runBlocking {
        val postcode = (repository().geocodePostalCode("M14 5TB", Country.UK) as Result2.Success).value
        // A postcode alone gives its centre, so the accuracy is approximate, not rooftop.
        assertEquals(AddressAccuracy.GOOGLE_APPROXIMATE, postcode.accuracy)
        assertEquals(53.4490, postcode.location.latitude, 1e-6)

        // geocodeLatLng takes one "lat,lng" string. 51.5368,-0.1033 is the point of 12 Upper
        // Street above, so it reverse-geocodes to that address and postcode.
        val reverse = (repository().geocodeLatLng("51.5368,-0.1033") as Result2.Success).value
        assertEquals("N1 0PQ", reverse.searchAddress.postalCode)
        assertEquals("12 Upper Street", reverse.address.line1)
        // nothing within a kilometre
        assertEquals(Result2.Failure(ApiError.NotFoundError), repository().geocodeLatLng("51.6,-0.1033"))
    }

    @Test
    fun unknownAddressesAndTenantsFailAsNotFoundAndAreLogged() = runBlocking {
        // Each of the three failures logs one event: the Google address call first, then two Jet
        // postcode calls, which log "AddressGeocodingApi". A NotFound result is still logged.
        assertEquals(Result2.Failure(ApiError.NotFoundError), repository().geocodeAddressFields("1 Nowhere Lane", "", "", "", "ZZ1 1ZZ", "Atlantis", Country.UK))
        assertEquals(Result2.Failure(ApiError.NotFoundError), repository(jet = true).geocodePostalCode("ZZ1 1ZZ", Country.UK))
        // an Irish address is outside the UK search
        assertEquals(Result2.Failure(ApiError.NotFoundError), repository(jet = true).geocodePostalCode("D02 XE80", Country.UK))
        assertEquals(listOf("Google", "AddressGeocodingApi", "AddressGeocodingApi"), logged.map { it["ApiProvider"] })
    }

    @Test
    fun jetScoresMapToAccuracyPerProviderAndMatchScoresToQuality() {
        // map builds a GeoJSON Point feature whose properties hold only the non-null arguments, so
        // a null argument leaves its key out rather than writing null.
        fun map(provider: String?, accuracy: Int?, match: Int?) = FeatureMapper(Country.UK).toGeocodedAddress(
            Feature.fromJson("""{"type":"Feature","geometry":{"type":"Point","coordinates":[-0.1,51.5]},"properties":{""" +
                listOfNotNull(provider?.let { "\"geocodingProvider\":\"$it\"" }, accuracy?.let { "\"accuracyScore\":$it" }, match?.let { "\"matchScore\":$it" }).joinToString(",") + "}}")
        )
        // Accuracy depends on provider and score together. The same 100/100 scores give a delivery
        // point for the first provider and UNKNOWN for Google, while Google at 60 is
        // range-interpolated and a match score of 50 is PARTIAL. Missing scores give NOT_FOUND and
        // UNKNOWN quality, and a provider the mapper does not know gives UNKNOWN provider and
        // accuracy.
        assertEquals(AddressAccuracy.LOQATE_DELIVERY_POINT, map("Loqate", 100, 100).accuracy)
        assertEquals(AddressAccuracy.UNKNOWN, map("Google", 100, 100).accuracy)
        assertEquals(AddressAccuracy.GOOGLE_RANGE_INTERPOLATED, map("Google", 60, 50).accuracy)
        assertEquals(MatchQuality.PARTIAL, map("Google", 60, 50).matchScore)
        assertEquals(AddressAccuracy.NOT_FOUND, map("Loqate", null, null).accuracy)
        assertEquals(MatchQuality.UNKNOWN, map("Loqate", null, null).matchScore)
        assertEquals(LocationProvider.UNKNOWN, map("Here", 80, 100).provider)
        assertEquals(AddressAccuracy.UNKNOWN, map("Here", 80, 100).accuracy)
    }

    @Test
    fun googleResultsPlaceTheStreetNumberByCountryAndFilterByCountry() {
        // A single partial, RANGE_INTERPOLATED result in Madrid. It carries a component of an
        // unknown type, which parsing must skip without failing.
        val json = """{"status":"OK","results":[{"partial_match":true,"geometry":{"location":{"lat":40.4,"lng":-3.7},"location_type":"RANGE_INTERPOLATED"},
            "address_components":[{"long_name":"5","short_name":"5","types":["street_number"]},{"long_name":"Calle Mayor","short_name":"C. Mayor","types":["route"]},
            {"long_name":"Madrid","short_name":"Madrid","types":["locality","political"]},{"long_name":"28013","short_name":"28013","types":["postal_code"]},
            {"long_name":"x","short_name":"x","types":["unheard_of"]}]}]}"""
        val api = Gson().fromJson(json, ApiGeolocationResult::class.java)
        fun line1(country: Country) = ((GeocodeMapper(country).parseLocationResult(api) as Result2.Success).value.geocodedAddress?.line1)
        // Where the street number goes depends on the mapper's country: after the route with a
        // comma for ES, after it with a space for IT, and before it for IE.
        assertEquals("Calle Mayor, 5", line1(Country.ES))
        assertEquals("Calle Mayor 5", line1(Country.IT))
        assertEquals("5 Calle Mayor", line1(Country.IE))
        val es = (GeocodeMapper(Country.ES).parseLocationResult(api) as Result2.Success).value
        assertEquals(MatchQuality.PARTIAL, es.matchScore)
        assertEquals("Madrid", es.geocodedAddress?.city)
        // The UK is filtered by its ISO code GB in Google's components parameter.
        assertEquals("country:GB", GeocodeMapper(Country.UK).countryParam)
        val empty = Gson().fromJson("""{"status":"OK","results":[]}""", ApiGeolocationResult::class.java)
        // An "OK" status with no results is still a failure, carrying an ErrorStatusException
        // whose status is that "OK".
        assertEquals("OK", ((GeocodeMapper(Country.UK).parseLocationResult(empty) as Result2.Failure).value as address2.ErrorStatusException).status)
    }
}

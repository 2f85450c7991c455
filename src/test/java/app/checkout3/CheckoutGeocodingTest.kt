/*
 * Drives GeocodeDeliveryAddressRef and PersistValidatedLocationRef against a local BackendServer,
 * using a GeolocationRepository built from both geolocation service clients pointed at that
 * server. The first test walks the fallback chain by feeding addresses that the server resolves at
 * different levels: rooftop, postcode, UK outward code, and finally the default map location. The
 * other tests use the RecentSearchStore, whose selected address decides whether a searched
 * location is reused or saved. The order of addAddress calls inside each test therefore matters.
 */
package app.checkout3

import address.FeatureMapper
import address.GeocodeMapper
import address.GoogleGeolocationServiceClient
import address.JetGeolocationServiceClient
import android.app.Application
import app.basket.di.JetGeocodingApi
import app.config.AppInfo2
import app.config.Country
import app.config.CountryConfigProvider
import app.config2.CountryEnvironment
import app.coroutines.DefaultDispatchers
import app.flags.FeatureFlag2
import app.geo.CountryBoundsChecker
import app.links.testFeatures
import app.search.recent.RecentSearchStore
import backend.BackendServer
import backend.Store
import checkout.GeocodeDeliveryAddressRef
import checkout.PersistValidatedLocationRef
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.location.api.geo.service.GoogleGeolocationService
import com.renvalio.location.api.geo.service.JetGeolocationService
import com.renvalio.location.api.model.domain.AddressAccuracy
import com.renvalio.location.api.model.domain.Location
import com.renvalio.location.api.model.domain.LocationProvider
import factory.bot.GeolocationRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import locationsearch.locationLogger
import locationsearch.locationRetrofit

/** Checkout's delivery-address geocoding: Loqate pick, address, postcode, UK outcode, default. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckoutGeocodingTest {
    /**
     * The server starts when the instance is built and stops in tearDown, so each test method has
     * its own running server.
     */
    private val backend = BackendServer(Store.load(), 0).start()
    private val app: Application = RuntimeEnvironment.getApplication()
    private val searches = RecentSearchStore()

    @After
    fun tearDown() = backend.stop()

    /**
     * A new repository is built for every geocode call, with the LOCATION_JET_GEOCODING_API
     * feature turned off. The assertions below expect GOOGLE or default-location results.
     */
    private fun repository(country: Country): GeolocationRepository {
        val retrofit = locationRetrofit(backend.baseUrl())
        val config = CountryConfigProvider(app.resources, true, AppInfo2(1, "robolectric")).getConfig(country, CountryEnvironment.LOCAL)
        return GeolocationRepository(
            DefaultDispatchers,
            GoogleGeolocationServiceClient(retrofit.create(GoogleGeolocationService::class.java), config, GeocodeMapper(country)),
            JetGeolocationServiceClient(retrofit.create(JetGeolocationService::class.java), FeatureMapper(country)),
            locationLogger(app, mutableListOf()),
            JetGeocodingApi(testFeatures(FeatureFlag2.LOCATION_JET_GEOCODING_API, false))
        )
    }

    private fun address(line1: String, city: String, postcode: String, isDefault: Boolean = false) =
        ConsumerAddress(addressId = null, addressName = "", line1, null, null, null, city, postcode, isDefault)

    /**
     * runBlocking waits for the suspend call. modified names the fields the user changed, and an
     * empty set means the address counts as untouched.
     */
    private fun geocode(address: ConsumerAddress, country: Country = Country.UK, modified: Set<String> = emptySet()) = runBlocking {
        GeocodeDeliveryAddressRef(searches, CountryBoundsChecker(country), repository(country), modified, address, country)
    }

    @Test
    fun deliveryAddressFallsBackFromAddressToPostcodeToUkOutcodeToTheDefaultLocation() {
        // A fully known address is expected to resolve at rooftop accuracy, matched to the sixth
        // decimal place.
        val rooftop = geocode(address("12 Upper Street", "London", "N1 0PQ"))
        assertEquals(AddressAccuracy.GOOGLE_ROOFTOP, rooftop.accuracy)
        assertEquals(51.5368, rooftop.location.latitude, 1e-6)

        // An unknown street with a known postcode drops to approximate accuracy, so the latitude
        // check uses the looser 1e-4 tolerance.
        val postcode = geocode(address("1 Nowhere Lane", "Manchester", "M14 5TB"))
        assertEquals(AddressAccuracy.GOOGLE_APPROXIMATE, postcode.accuracy)
        assertEquals(53.4490, postcode.location.latitude, 1e-4)

        // an unknown full postcode: the UK tries its outward code, other countries do not
        val outcode = geocode(address("1 Nowhere Lane", "Manchester", "M14 9ZZ"))
        assertEquals(AddressAccuracy.GOOGLE_APPROXIMATE, outcode.accuracy)
        // The country is IE, so the outward-code step is skipped: an unknown postcode ends at
        // NOT_FOUND with the default map location's coordinates.
        val fallback = geocode(address("1 Nowhere Lane", "Dublin", "D02 ZZZZ"), Country.IE)
        assertEquals(AddressAccuracy.NOT_FOUND, fallback.accuracy)
        assertEquals(LocationProvider.DEFAULT_MAP_LOCATION, fallback.provider)
        assertEquals(51.50089, fallback.location.latitude, 1e-6)
    }

    @Test
    fun editedDefaultAddressKeepsTheSearchedLoqateLocationWhenInTheCountry() {
        searches.addAddress("", "7 Otley Road", null, null, "Leeds", "LS6 3AA", 53.8198, -1.5768) {}
        val edited = address("7 Otley Road", "Leeds", "LS6 3AA", isDefault = true)
        // Reuse needs three things together, and the assertions that follow remove them one at a
        // time: the address is the default, "address" is in the modified set, and the searched
        // location lies inside the country.
        val loqate = geocode(edited, modified = setOf("address"))
        assertEquals(AddressAccuracy.LOQATE_EDITED_ADDRESS, loqate.accuracy)
        assertEquals(LocationProvider.LOQATE, loqate.provider)
        assertEquals(53.8198, loqate.location.latitude, 1e-6)
        // untouched, or not the default address: geocoded as usual
        assertEquals(LocationProvider.GOOGLE, geocode(edited).provider)
        assertEquals(LocationProvider.GOOGLE, geocode(edited.copy(isDefault = false), modified = setOf("address")).provider)
        // a searched location outside the country is not used
        searches.addAddress("", "5 Calle Mayor", null, null, "Madrid", "28013", 40.4, -3.7) {}
        assertEquals(LocationProvider.GOOGLE, geocode(edited, modified = setOf("address")).provider)
    }

    @Test
    fun validatedLocationIsSavedWithTheAddressOnlyWhenTheSearchHasOne() {
        val pin = Location(51.5369, -0.1034)
        val edited = address("14 Upper Street", "London", "N1 0PQ", isDefault = true)
        // no searched address yet: the coordinates alone are saved
        PersistValidatedLocationRef(pin, searches, emptySet(), null, edited)
        assertEquals(listOf("", "", 51.5369), searches.getSelectedAddress()!!.let { listOf(it.addressLine1, it.postcode, it.latitude) })

        searches.addAddress("", "12 Upper Street", null, null, "London", "N1 0PQ", 51.5368, -0.1033) {}
        // With a selected search and "address" modified, the saved entry takes the edited
        // address's fields together with the pin's coordinates (51.5369 rather than the searched
        // 51.5368).
        PersistValidatedLocationRef(pin, searches, setOf("address"), edited, edited)
        val saved = searches.getSelectedAddress()!!
        assertEquals(listOf("14 Upper Street", "London", "N1 0PQ", 51.5369), listOf(saved.addressLine1, saved.city, saved.postcode, saved.latitude))
        // a located search and an untouched address: nothing new is saved
        PersistValidatedLocationRef(Location(1.0, 1.0), searches, emptySet(), edited, edited)
        assertEquals(51.5369, searches.getSelectedAddress()!!.latitude, 1e-9)
    }
}

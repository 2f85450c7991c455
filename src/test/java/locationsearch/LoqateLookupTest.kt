/*
 * Tests the Loqate lookups through RaltaRelRepository over LoqateAddressApiClient, with Retrofit
 * pointed at a local BackendServer and every API log event captured in logged. A postcode is found
 * by text, its id lists its addresses, and an address id is retrieved with its location. Error
 * items and empty answers become Failure(ApiError.Unknown) and are logged with their input.
 * AddressMapper's mapping of types and coordinates is checked directly. JUnit makes a new instance
 * for each test, so each test starts its own server and logged list, and tearDown stops that
 * server.
 */
package locationsearch

import address.ApiError as LoqateError
import address2.SuggestionType
import android.app.Application
import app.address.api.ApiRetrieveAddressItem
import app.address.loqate.AddressMapper
import app.address.loqate.LoqateAddressApiClient
import app.config.AppInfo2
import app.config.Country
import app.config.CountryConfigProvider
import app.config2.CountryEnvironment
import app.coroutines.DefaultDispatchers
import app.result.Result2
import backend.BackendServer
import backend.Store
import com.renvalio.location.api.address.service.LoqateAddressService
import kotlinx.coroutines.runBlocking
import network.errors2.ApiError
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import raltarel.RaltaRelRepository

// The rules below need no app graph: a plain Application.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoqateLookupTest {
    /**
     * The server starts while the instance is being built, so its baseUrl is ready when the
     * service field below is created.
     */
    private val backend = BackendServer(Store.load(), 0).start()
    private val logged = mutableListOf<HashMap<String, Any>>()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The UK config for the LOCAL environment is what the client reads its Loqate settings from.
     */
    private val config = CountryConfigProvider(app.resources, true, AppInfo2(1, "robolectric")).getConfig(Country.UK, CountryEnvironment.LOCAL)
    // the app's service, on the stand-in backend in place of api.addressy.com
    private val service = locationRetrofit(backend.baseUrl()).create(LoqateAddressService::class.java)
    /**
     * The repository logs through locationLogger, so each API event it reports ends up in logged.
     */
    private val repository = RaltaRelRepository(LoqateAddressApiClient(service, AddressMapper(), config), DefaultDispatchers, locationLogger(app, logged))

    @After
    fun tearDown() = backend.stop()

    @Test
    fun aPostcodeListsItsAddressesAndAChosenAddressComesWithItsLocation() = runBlocking {
        // The cast fails the test with a ClassCastException if the find returns a Failure.
        val postcodes = (repository.findPostcodes("N1 0") as Result2.Success).value
        assertEquals(listOf("N1 0PQ"), postcodes.map { it.text })
        assertEquals("London - 2 Addresses", postcodes.single().description)

        // The id of the postcode row is the container id whose addresses are listed.
        val addresses = (repository.findAddressesForPostcodeId(postcodes.single().id) as Result2.Success).value
        assertEquals(listOf("12 Upper Street", "Angel Studios, 14 Upper Street"), addresses.map { it.text })
        assertTrue(addresses.all { it.type == SuggestionType.Address2 })

        // addresses[1] is the Angel Studios row; its retrieved form separates the company from
        // line1.
        val address = (repository.retrieveAddressWithLocation(addresses[1].id) as Result2.Success).value
        assertEquals("Angel Studios", address.company)
        assertEquals("14 Upper Street", address.line1)
        assertEquals("N1 0PQ", address.postalCode)
        assertEquals(51.5370, address.location!!.latitude, 1e-9)
    }

    @Test
    fun errorItemsAndEmptyAnswersFailAndAreLoggedWithTheirInput() = runBlocking {
        // the find only keeps postcode items, so a street text finds none
        assertEquals(emptyList<Any>(), (repository.findPostcodes("Upper Street") as Result2.Success).value)
        // Both failures are logged in order. The empty postcode find above leaves no entry,
        // because logged holds exactly these two.
        assertEquals(Result2.Failure(ApiError.Unknown), repository.findAddressesForPostcodeId("GB|PC|ZZ11ZZ"))
        assertEquals(Result2.Failure(ApiError.Unknown), repository.retrieveAddressWithLocation("GB|RM|A|99999"))
        assertEquals(listOf("FindByContainerId" to "GB|PC|ZZ11ZZ", "Retrieve" to "GB|RM|A|99999"), logged.map { it["ModuleFeature"] to it["ApiParameters"] })
        // Used without the repository, the client returns the Loqate error itself, whose
        // description is ZERO_RESULTS; the repository reports the same case as ApiError.Unknown.
        assertEquals("ZERO_RESULTS", (LoqateAddressApiClient(service, AddressMapper(), config).findAddressesForPostcodeId("GB|PC|ZZ11ZZ") as Result2.Failure).value.let { (it as LoqateError).description })
    }

    @Test
    fun loqateTypesAndCoordinatesMapAsTheMapperReadsThem() {
        val mapper = AddressMapper()
        // The Loqate type "Postcode" maps to Street and "Container" maps to Premise.
        assertEquals(SuggestionType.Street, mapper.toAddressType("Postcode"))
        assertEquals(SuggestionType.Premise, mapper.toAddressType("Container"))
        // A longitude of "n/a" is not a number, so location is null even though the latitude
        // parses. A missing city gives "", while a missing company stays null.
        val noLocation = mapper.toDetailedAddress(ApiRetrieveAddressItem(id = "1", line1 = "1 A St", latitude = "51.5", longitude = "n/a"))
        assertEquals(null, noLocation.location)
        assertEquals("", noLocation.city)
        assertEquals(null, noLocation.company)
    }
}

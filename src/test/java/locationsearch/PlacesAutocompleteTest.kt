/*
 * Checks the places lookup against a BackendServer that each test instance starts as its fields
 * are built and that tearDown stops. A PlacesRepository sends its requests through a
 * GooglePlacesService bound to that server's base URL, using the UK config for the LOCAL
 * environment and a SessionTokenProvider kept in the default shared preferences. The first test
 * follows typed text to predictions and then to one prediction's details, along with the empty and
 * unknown cases. The second test works the session token on its own.
 */
package locationsearch

import android.app.Application
import android.preference.PreferenceManager
import app.config.AppInfo2
import app.config.Country
import app.config.CountryConfigProvider
import app.config2.CountryEnvironment
import app.places.PlacesRepository
import app.places2.SessionTokenProvider
import app.storage.JsonPreferenceStore
import backend.BackendServer
import backend.Store
import com.google.gson.Gson
import com.renvalio.location.api.places.service.GooglePlacesService
import geocoding.ApiStatus
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// The rules below need no app graph: a plain Application.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlacesAutocompleteTest {
    /**
     * Built before the repository field below, because that field reads baseUrl() from the running
     * server.
     */
    private val backend = BackendServer(Store.load(), 0).start()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The same provider is passed to the repository and used directly by the token test, so both
     * work on one stored token.
     */
    private val sessions = SessionTokenProvider(JsonPreferenceStore(PreferenceManager.getDefaultSharedPreferences(app), Gson()))
    private val places = PlacesRepository(
        locationRetrofit(backend.baseUrl()).create(GooglePlacesService::class.java),
        CountryConfigProvider(app.resources, true, AppInfo2(1, "robolectric")).getConfig(Country.UK, CountryEnvironment.LOCAL),
        sessions
    )

    @After
    fun tearDown() = backend.stop()

    @Test
    fun typedTextIsPredictedAndTheChosenPlaceComesWithItsLocation() = runBlocking {
        // The predictions must come back in this order, since the assertion compares whole lists.
        val predictions = places.getAutocompletePredictions("upper street", "en", "country:GB")
        assertEquals(ApiStatus.OK, predictions.status)
        assertEquals(listOf("12 Upper Street, London N1 0PQ", "14 Upper Street, London N1 0PQ"), predictions.predictions.map { it.description })

        // Index 1 picks the 14 Upper Street prediction, and its details should carry latitude
        // 51.5370, checked to within 1e-9.
        val details = places.getPlaceDetails(predictions.predictions[1].placeId)
        assertEquals(ApiStatus.OK, details.status)
        assertEquals(51.5370, details.result!!.geometry.location.latitude, 1e-9)
        // The same text limited to country:IE gives a ZERO_RESULTS status, not an error.
        assertEquals(ApiStatus.ZERO_RESULTS, places.getAutocompletePredictions("upper street", "en", "country:IE").status)
        // An id the backend does not know gives a NOT_FOUND status.
        assertEquals(ApiStatus.NOT_FOUND, places.getPlaceDetails("GB|RM|A|99999").status)
    }

    @Test
    fun aSessionTokenLastsUntilTheDetailsCallEndsTheSession() {
        // Until the session ends, getOrCreateSessionToken keeps returning the first token it made.
        val first = sessions.getOrCreateSessionToken()
        assertEquals(first, sessions.getOrCreateSessionToken())
        // getSessionToken hands out the current token once and ends the session, so the next read
        // comes back empty and the next getOrCreateSessionToken makes a new token.
        assertEquals(first, sessions.getSessionToken())
        assertEquals("", sessions.getSessionToken())
        assertNotEquals(first, sessions.getOrCreateSessionToken())
    }
}

/*
 * Tests the UK home location box from postcode parsing up to the inflated view. UkLocationSource
 * turns raw text into a LocationResult, and LocationViewModel acts on those results and on geo
 * lookups. LocationInputController then renders Resource states into a LocationInputView. The view
 * model is built by hand from the app component's objects and one shared helper, and the location
 * provider can be swapped per test. Async work is awaited by idling the main looper in a polling
 * loop, and the static AppPreferences instance is reset after each test.
 */
package locationsearch

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import app.checkout.di4.SerpLauncher.SerpArgs
import app.checkout.di4.SerpLauncher.SortAndFiltersArgs
import app.checkout.di4.SerpLauncherImpl
import app.config.Country
import app.coroutines.DefaultDispatchers
import app.di5.AppComponent
import app.di5.ComponentHolder
import app.features2.LocationSearchAddressFeature
import app.injection.MobileServicesChecker
import app.injection.context.AndroidLocationWrapper
import app.injection.context.GetPostcodeUseCase
import app.injection.context.GpsDisabledException
import app.injection.context.LocationServiceProd
import app.injection.context.UserLocationProvider
import app.location.homeinput.HomeInputConfigFactory
import app.location.search.LocationResult
import app.location.search.RecentSearchLocationProvider
import app.location.search.UkLocationSource
import app.location2.AddressEventTracker
import app.location2.LocationInputController
import app.location2.LocationInputData
import app.location2.LocationViewModel
import app.location2.LocationViewModelFactory
import app.location2.SerpNavigationResult
import app.location4.LocationSearchAddressHelper
import app.checkout.di4.AppSettingsDispatcher
import app.result.Result2
import com.renvalio.location.api.model.domain.Location
import com.renvalio.location.ui.searchbox.LocationErrorType
import com.renvalio.error.ErrorFactory
import com.renvalio.location.LocationFinder
import com.renvalio.location.R
import com.renvalio.location.widget.input.LocationInputView
import host.LocalApplication
import app.prefs.AppPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import resource.Resource
import ui.autocomplete.CheckoutParams

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class HomeLocationBoxTest {
    /**
     * LocalApplication is a ComponentHolder, so the unchecked cast yields the app graph whose
     * repositories, preferences and features every test here uses.
     */
    @Suppress("UNCHECKED_CAST")
    private val component = (RuntimeEnvironment.getApplication() as ComponentHolder<AppComponent>).component
    /**
     * The activity is the context for the location wrapper, the inflated box and the fragment
     * manager. The AppCompat light theme is set on it before any view is inflated.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().apply {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
    }
    /**
     * One helper serves both the view model and the home input config, so both validate input and
     * read recent searches the same way.
     */
    private val helper = LocationSearchAddressHelper(
        LocationSearchAddressFeature(component.featureFactory),
        UkLocationSource(),
        RecentSearchLocationProvider(component.savedAddressRepository)
    )

    // as the location component builds the fragment's view model for the UK
    private fun viewModel(
        location: UserLocationProvider = LocationServiceProd(AndroidLocationWrapper(activity), component.appPreferences)
    ): LocationViewModel = LocationViewModelFactory(
        location,
        GetPostcodeUseCase(LocationFinder { _, _ -> throw LocationFinder.NotFoundException() }, component.dispatcherProvider),
        component.savedAddressRepository,
        CheckoutParams(component.appConfiguration, Country.UK),
        helper,
        AddressEventTracker(component.eventConsumer),
        DefaultDispatchers,
        HomeInputConfigFactory.newInstance(helper).forCountry(Country.UK),
        MobileServicesChecker(component.application)
    ).create(LocationViewModel::class.java)

    /**
     * Runs after every test, so the next getInstance builds a fresh instance for that test's
     * application.
     */
    @After
    fun tearDown() {
        // AppPreferences keeps its first instance (and that application's preferences) in a static
        AppPreferences::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Polls up to 300 times: it idles the main looper before each read and sleeps 10 ms after a
     * null, giving work on other dispatchers about three seconds. It returns the first non-null
     * value, or a final read that may still be null.
     */
    private fun <T> awaitValue(read: () -> T?): T? {
        repeat(300) {
            ShadowLooper.idleMainLooper()
            read()?.let { return it }
            Thread.sleep(10)
        }
        return read()
    }

    @Test
    fun ukPostcodeRules() {
        val uk = UkLocationSource()
        fun LocationResult.state() = listOf(isValid(), isAmbiguous(), isAddressMissing())
        // Surrounding spaces are trimmed and the text is upper-cased and split, so " sw1a2aa "
        // becomes "SW1A 2AA" and is valid, not ambiguous, with nothing missing.
        assertEquals(listOf(true, false, false), uk.resolveLocation(" sw1a2aa ").state())
        assertEquals("SW1A 2AA", uk.resolveLocation(" sw1a2aa ").postcode)
        // A bare valid postcode leaves no extra input.
        assertNull(uk.resolveLocation("SW1A 2AA").inputExtra)
        // a district alone, a short entry, text with no postcode, nothing typed
        assertEquals(listOf(false, true, false), uk.resolveLocation("SW1A pizza").state())
        // A district followed by other text is ambiguous and carries the partial-postcode message.
        assertEquals(R.string.uk_home_input_validation_message_partial_postcode, uk.resolveLocation("SW1A pizza").errorRes)
        // "N1" is too short to judge and gets the short-entry message instead.
        assertEquals(R.string.uk_home_input_validation_message_short_entry, uk.resolveLocation("N1").errorRes)
        // Text with no postcode at all is flagged as an address still missing.
        assertEquals(listOf(false, false, true), uk.resolveLocation("Camden Town").state())
        // Blank input sets none of the three flags.
        assertEquals(listOf(false, false, false), uk.resolveLocation("  ").state())
        // A district alone yields no postcode, just an empty string.
        assertEquals("", uk.resolveLocation("SW1A").postcode)
    }

    @Test
    fun theUkBoxIsOptionalButAllowsNoCustomText() {
        // Built through the same factory as the view model's config, so the flags match what the
        // box uses.
        val uk = HomeInputConfigFactory.newInstance(helper).forCountry(Country.UK)
        assertTrue(uk.isOptional)
        assertFalse(uk.isAllowCustom)
    }

    @Test
    fun aFullAddressOfOnlyAPostcodeShowsThePostcodeAlone() {
        // Every part but the postcode is empty, so format(false) gives the postcode with none of
        // the pattern's spaces or comma.
        assertEquals("N1 9GU", LocationInputData.fromFullAddress("N1 9GU", "", "", "", "%1\$s %2\$s, ").format(false))
    }

    @Test
    fun invalidSearchesDoNotOpenSerpAndEmptyTextLooksUpTheDeviceLocation() {
        val model = viewModel()
        // Neither a lone district nor text without a postcode is a valid search, so neither posts
        // a navigation event.
        model.onValidationResult(UkLocationSource().resolveLocation("SW1A"), false)
        model.onValidationResult(UkLocationSource().resolveLocation("Camden Town"), false)
        assertNull(model.navigationEvents.value)

        // nothing typed: the device is located instead (no permission here, so it fails)
        model.onValidationResult(UkLocationSource().resolveLocation(""), false)
        // Loading states are skipped so the wait ends only on a final state, here an error from
        // the real LocationServiceProd.
        val state = awaitValue { model.locationState.value?.takeIf { it !is Resource.Loading } }
        // The state's text is the assertion message, so an unexpected state shows what arrived.
        assertTrue(state.toString(), state is Resource.Error)
        assertNull(model.navigationEvents.value)
    }

    @Test
    fun aDeviceLookupWithLocationOffOffersTheLocationSettings() {
        // This provider reports GpsDisabledException directly, with no device involved.
        val model = viewModel(object : UserLocationProvider {
            override suspend fun getUserLocation(requireAccuracy: Boolean): Result2<Throwable, Location> = Result2.Failure(GpsDisabledException)
        })
        model.onGeoLookupButtonClicked()
        val state = awaitValue { model.locationState.value?.takeIf { it !is Resource.Loading } }
        // GpsDisabledException maps to LOCATION_DISABLED, the error type the box uses to offer the
        // location settings.
        assertEquals(LocationErrorType.LOCATION_DISABLED, (state as Resource.Error).value)
    }

    @Test
    fun theBoxShowsALookedUpLocationAndTheErrorOfAnInvalidEntry() {
        val model = viewModel()
        // The fragment layout's root is the LocationInputView itself. It is inflated with no
        // parent and set as content so its child views can be found.
        val input = activity.layoutInflater.inflate(R.layout.fragment_location, null) as LocationInputView
        activity.setContentView(input)
        // The validator must be attached before inputText() below, which runs the UK rules and
        // sets the field's error.
        helper.applyLocationValidator(input)
        // The controller is driven by calling onLocationResult directly, not through the view
        // model's LiveData.
        val controller = LocationInputController(activity.supportFragmentManager, ErrorFactory.create(activity), input, model, AppSettingsDispatcher())
        val field = input.findViewById<EditText>(R.id.location_input_edit_text)

        // Loading shows the progress view; a success then fills the field with the data's text and
        // hides the progress again.
        controller.onLocationResult(Resource.loading(), false)
        assertEquals(android.view.View.VISIBLE, input.findViewById<android.view.View>(R.id.location_progress).visibility)
        controller.onLocationResult(Resource.success(LocationInputData.fromText("N1 0PQ")), false)
        assertEquals("N1 0PQ", field.text.toString())
        assertEquals(android.view.View.GONE, input.findViewById<android.view.View>(R.id.location_progress).visibility)

        // "N1" fails validation as a short entry, and the message is set as the EditText's own
        // error.
        field.setText("N1")
        input.inputText()
        assertEquals(activity.getString(R.string.uk_home_input_validation_message_short_entry), field.error.toString())
    }
}

/*
 * Drives NotificationPrefsViewModel, which owns the cookie-consent sheet, with real consent use
 * cases over SharedPreferences. It also uses a DataConsentFeature built from local flag sources
 * and an optional tracking manager that switches Adjust. Analytics events collect in `events`, and
 * `consentLabels` reduces them to their userData_consent values. Each test seeds the stored mode
 * and date before building the model, because the asserts show it checks consent as soon as it is
 * created. `settle` lets that work finish before the flows are read with `first()`.
 */
package appsettings

import android.app.Application
import android.content.Context
import analytics.AnalyticsTracker
import app.analytics4.FacebookWrapper
import app.analytics4.OptionalTrackingManager
import app.analytics6.ConsentAnalytics
import app.clock.AnalyticsEvent
import app.config.Country
import app.cookies.CookiesPreferenceRepository
import app.cookies2.CookiesMode
import app.cookies3.ShouldShowCookiesDialogUseCase
import app.coroutines.DefaultDispatchers
import app.crashlog.CrashReporter
import app.crashlog.SystemClock2
import app.dagger.order.FeatureFlagChecker
import app.dagger.order.JsonFlagStore
import app.experiment.NoOpExperimentManager
import app.features.ExpiringFeatureStore
import app.features2.DataConsentFeature
import app.features2.Feature2
import app.flags.FlagValues
import app.injection.factory.ConsentValidityChecker
import app.notifications2.NotificationPrefsViewModel
import com.adjust.sdk.Adjust
import com.google.firebase.analytics.FirebaseAnalytics
import com.renvalio.configuration.api.R
import consent.usecase.ClearCookiesPreferenceUseCase
import consent.usecase.GetAllCookiesPreferenceUseCase
import consent.usecase.GetCookiesPreferenceUseCase
import consent.usecase.GetRequiredCookiesPreferenceUseCase
import features.config.Properties
import features.config.RemoteConfig
import features.config.ResourcesConfigurationReaderFactory
import java.time.LocalDate
import java.time.Period
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CookiesConsentViewModelTest {

    private val application: Application = RuntimeEnvironment.getApplication()
    private val prefs = application.getSharedPreferences("cookies", Context.MODE_PRIVATE)
    private val repository = CookiesPreferenceRepository(prefs, DefaultDispatchers)
    private val events = mutableListOf<AnalyticsEvent>()
    private val firebase = FirebaseAnalytics.getInstance(application)

    /**
     * Feeds the same on/off value to the flag store under data_consent and to the expiring store
     * under feature_data_consent, so both sources agree. The country is IE. Remote config reads
     * the bundled feature_management resource on Dispatchers.Unconfined, so its work runs in the
     * calling thread.
     */
    private fun dataConsentFeature(on: Boolean): DataConsentFeature {
        val checker = FeatureFlagChecker(
            Country.IE, JsonFlagStore(FlagValues(mapOf("default" to mapOf("data_consent" to on))))
        )
        val remoteConfig = RemoteConfig.create(
            Properties("android", "LOCAL", "app", "IE", "10.1", "anon-1"),
            application,
            ResourcesConfigurationReaderFactory(application.resources, R.raw.feature_management, Dispatchers.Unconfined),
            coroutineScope = CoroutineScope(Dispatchers.Unconfined + SupervisorJob()),
        )
        val store = ExpiringFeatureStore(SystemClock2(), mapOf("feature_data_consent" to on))
        return DataConsentFeature(Feature2.FeatureFactory(store, checker, NoOpExperimentManager, remoteConfig))
    }

    private fun viewModel(featureOn: Boolean = true): NotificationPrefsViewModel {
        val feature = dataConsentFeature(featureOn)
        // Reads the feature on every check. Validity is fixed at 180 days, so the 200-day-old
        // choice below has expired.
        val getPreference = GetCookiesPreferenceUseCase(
            repository, ConsentValidityChecker(), { feature.isEnabled() }, { Period.ofDays(180) }
        )
        // The view model and the dialog use case share this reporter.
        val reporter = NoOpReporter()
        return NotificationPrefsViewModel(
            GetAllCookiesPreferenceUseCase(repository),
            GetRequiredCookiesPreferenceUseCase(repository),
            getPreference,
            ClearCookiesPreferenceUseCase(repository),
            reporter,
            ConsentAnalytics { events += it },
            ShouldShowCookiesDialogUseCase(getPreference, reporter),
            OptionalTrackingManager(AnalyticsTracker(firebase), FacebookWrapper(application, "1")),
            feature
        )
    }

    /**
     * Each of the three rounds sleeps 50 ms so work on other threads can move on, then runs
     * whatever has been posted to the main looper. More than one round allows for work that hops
     * between threads more than once.
     */
    private fun settle() = repeat(3) { Thread.sleep(50); ShadowLooper.idleMainLooper() }

    private fun consentLabels() = events.map { it.data["userData_consent"] }

    @Test
    fun anExpiredChoiceShowsTheSheetAndAcceptingAllStoresItAndClosesIt() = runBlocking {
        // A choice 200 days old is past the 180-day validity, so the sheet should show on start.
        prefs.edit().putString("appCookiesMode", "REQUIRED")
            .putString("appCookiesStoredDate", LocalDate.now().minusDays(200).toString()).commit()
        val vm = viewModel()
        settle()

        assertTrue(vm.cookiesDialogVisible().first())
        // the expired choice is forgotten
        assertFalse(prefs.contains("appCookiesMode"))

        vm.acceptAll()
        settle()

        assertEquals("ALL", prefs.getString("appCookiesMode", null))
        // Accepting everything turns optional tracking on, which shows up as Adjust being enabled.
        assertTrue(Adjust.isEnabled())
        assertFalse(vm.cookiesDialogVisible().first())
        // "shown" is logged when the sheet appears and "full" when all cookies are accepted.
        assertEquals(listOf("shown", "full"), consentLabels())
    }

    @Test
    fun aValidChoiceIsNotAskedAgainButAppliedWhenHandled() = runBlocking {
        prefs.edit().putString("appCookiesMode", "REQUIRED")
            .putString("appCookiesStoredDate", LocalDate.now().toString()).commit()
        val vm = viewModel()
        settle()

        assertFalse(vm.cookiesDialogVisible().first())
        // A valid stored choice is not asked for again, but it still waits to be applied until
        // markConsentHandled is called.
        assertTrue(vm.consentRefreshRequired().first())
        // Adjust is forced on first, so the later assertion proves that handling the consent
        // turned it off.
        Adjust.setEnabled(true)
        vm.markConsentHandled()
        settle()
        assertFalse(vm.consentRefreshRequired().first())
        // only the required cookies were accepted, so optional tracking goes off
        assertFalse(Adjust.isEnabled())
        // Only "not_shown" is logged, because the sheet never appeared.
        assertEquals(listOf("not_shown"), consentLabels())
    }

    @Test
    fun choosingRequiredOnlyEmitsTheModeForTheSheetToClose() = runBlocking {
        val vm = viewModel()
        settle()
        val chosen = mutableListOf<CookiesMode>()
        // The collector starts on Unconfined before acceptRequired, so the emission is not missed.
        // It is cancelled at the end so that it does not outlive the test.
        val collecting = CoroutineScope(Dispatchers.Unconfined).launch { vm.dialogDismissed().collect { chosen += it } }

        vm.acceptRequired()
        settle()

        assertEquals(listOf(CookiesMode.REQUIRED), chosen)
        assertEquals("REQUIRED", prefs.getString("appCookiesMode", null))
        // last() is used because events from startup can come before this one.
        assertEquals("necessary", consentLabels().last())
        collecting.cancel()
    }

    @Test
    fun withTheFeatureOffNothingIsCheckedOrShown() = runBlocking {
        val vm = viewModel(featureOn = false)
        settle()

        assertFalse(vm.cookiesDialogVisible().first())
        assertFalse(vm.consentRefreshRequired().first())
        // No analytics event is sent at all while the feature is off.
        assertTrue(events.isEmpty())
    }

    /**
     * Every method is a no-op, so reported exceptions are dropped.
     */
    private class NoOpReporter : CrashReporter {
        override fun setUserId(id: String) {}
        override fun setCustomKey(key: CrashReporter.CrashReporterKey, value: Any?) {}
        override fun initialise(isDebug: Boolean, simpleCountryCode: String) {}
        override fun logDebug(tag: String, message: String?) {}
        override fun logWarning(tag: String, message: String?) {}
        override fun recordException(throwable: Throwable?) {}
        override fun log(message: String?) {}
        override fun logMessage(message: String?) {}
    }
}

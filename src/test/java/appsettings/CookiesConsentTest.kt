/*
 * Exercises the cookie-consent use cases against a real CookiesPreferenceRepository backed by a
 * private SharedPreferences file. The accept-all and required-only use cases store a mode and the
 * date it was stored. GetCookiesPreferenceUseCase reads these back through ConsentValidityChecker,
 * gated by the `featureOn` and `validity` lambdas, and ShouldShowCookiesDialogUseCase builds on
 * its answer. Some tests write the raw keys directly to fake old, corrupt or missing data. A
 * recording crash reporter shows whether any exception was reported.
 */
package appsettings

import android.app.Application
import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.cookies.CookiesPreferenceRepository
import app.cookies2.CookiesMode
import app.cookies2.CookiesModeState
import app.cookies3.ShouldShowCookiesDialogUseCase
import app.coroutines.DefaultDispatchers
import app.crashlog.CrashReporter
import app.injection.factory.ConsentValidityChecker
import consent.usecase.ClearCookiesPreferenceUseCase
import consent.usecase.GetAllCookiesPreferenceUseCase
import consent.usecase.GetCookiesPreferenceUseCase
import consent.usecase.GetRequiredCookiesPreferenceUseCase
import functional.Either
import java.time.LocalDate
import java.time.Period
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CookiesConsentTest {

    private val prefs = RuntimeEnvironment.getApplication()
        .getSharedPreferences("cookies", Context.MODE_PRIVATE)
    private val repository = CookiesPreferenceRepository(prefs, DefaultDispatchers)
    private val recorded = mutableListOf<Throwable?>()
    /**
     * The use case reads this through a lambda on every call, so a test can change it after
     * construction.
     */
    private var featureOn = true
    /**
     * Read through a lambda on every call, like `featureOn`. 180 days is the window that the
     * expiry test measures against.
     */
    private var validity = Period.ofDays(180)
    private val getPreference = GetCookiesPreferenceUseCase(
        repository, ConsentValidityChecker(), { featureOn }, { validity }
    )
    /**
     * Its reporter stores every recorded exception in `recorded`, so a test can check that nothing
     * was reported.
     */
    private val shouldShowDialog = ShouldShowCookiesDialogUseCase(getPreference, recordingReporter())

    @Test
    fun acceptingAllIsStoredWithTodaysDateAndHidesTheDialog() = runBlocking {
        // Right(Unit) means the write succeeded.
        assertEquals(Either.Right(Unit), GetAllCookiesPreferenceUseCase(repository)())

        assertEquals(Either.Right(CookiesModeState.Valid(CookiesMode.ALL)), getPreference())
        assertTrue(getPreference.areAllCookiesAccepted())
        assertFalse(shouldShowDialog())
        // The date is stored as the ISO text of LocalDate, in the form yyyy-MM-dd.
        assertEquals(LocalDate.now().toString(), prefs.getString("appCookiesStoredDate", null))
    }

    @Test
    fun requiredOnlyIsNotAllAccepted() = runBlocking {
        GetRequiredCookiesPreferenceUseCase(repository)()

        assertEquals(Either.Right(CookiesModeState.Valid(CookiesMode.REQUIRED)), getPreference())
        assertFalse(getPreference.areAllCookiesAccepted())
        assertFalse(shouldShowDialog())
    }

    @Test
    fun anExpiredConsentBecomesUnknownAndShowsTheDialogAgain() = runBlocking {
        // Stored exactly 180 days ago with a 180-day validity: the boundary day already counts as
        // expired, so the state is Unknown.
        prefs.edit().putString("appCookiesMode", "ALL")
            .putString("appCookiesStoredDate", LocalDate.now().minusDays(180).toString()).commit()

        assertEquals(Either.Right(CookiesModeState.Unknown), getPreference())
        assertTrue(shouldShowDialog())

        // one day younger is still valid
        prefs.edit().putString("appCookiesStoredDate", LocalDate.now().minusDays(179).toString()).commit()
        // At 179 days the consent is still inside the 180-day window, so the dialog stays hidden.
        assertFalse(shouldShowDialog())
    }

    @Test
    fun aMinusOneDayPeriodMeansTheDefaultValidity() = runBlocking {
        // A period of -1 days is not taken literally. The default validity applies, so a consent
        // stored today is still Valid.
        validity = Period.ofDays(-1)
        GetAllCookiesPreferenceUseCase(repository)()

        assertEquals(Either.Right(CookiesModeState.Valid(CookiesMode.ALL)), getPreference())
    }

    @Test
    fun missingOrCorruptStorageIsNoChoiceNotAnErrorAndTheDialogAsks() = runBlocking {
        // With nothing stored, the repository answers Left, but the use case turns that into
        // Right(Failure): no choice rather than an error, and the dialog asks.
        assertTrue(repository.getCookiesModeTimeStamped() is Either.Left)
        assertEquals(Either.Right(CookiesModeState.Failure), getPreference())
        assertFalse(getPreference.areAllCookiesAccepted())
        assertTrue(shouldShowDialog())

        // A mode name that matches no CookiesMode value is also read as Failure.
        prefs.edit().putString("appCookiesMode", "SOME").putString("appCookiesStoredDate", "2020-01-01").commit()
        assertEquals(Either.Right(CookiesModeState.Failure), getPreference())
    }

    @Test
    fun clearingForgetsTheDecision() = runBlocking {
        GetAllCookiesPreferenceUseCase(repository)()
        // Clearing removes the stored decision, so the next read finds nothing, exactly as on a
        // fresh install.
        ClearCookiesPreferenceUseCase(repository).clear()

        assertEquals(Either.Right(CookiesModeState.Failure), getPreference())
    }

    @Test
    fun withTheFeatureOffStorageIsNotReadAndAllCountsAsAccepted() = runBlocking {
        // With the feature off, the stored REQUIRED choice is ignored. The read gives Invalid,
        // everything counts as accepted, no dialog shows and nothing is reported.
        featureOn = false
        prefs.edit().putString("appCookiesMode", "REQUIRED")
            .putString("appCookiesStoredDate", LocalDate.now().toString()).commit()

        assertEquals(Either.Right(CookiesModeState.Invalid), getPreference())
        assertTrue(getPreference.areAllCookiesAccepted())
        assertFalse(shouldShowDialog())
        assertTrue(recorded.isEmpty())
    }

    /**
     * Only recordException keeps anything; every other method is a no-op.
     */
    private fun recordingReporter() = object : CrashReporter {
        override fun setUserId(id: String) {}
        override fun setCustomKey(key: CrashReporter.CrashReporterKey, value: Any?) {}
        override fun initialise(isDebug: Boolean, simpleCountryCode: String) {}
        override fun logDebug(tag: String, message: String?) {}
        override fun logWarning(tag: String, message: String?) {}
        override fun recordException(throwable: Throwable?) { recorded += throwable }
        override fun log(message: String?) {}
        override fun logMessage(message: String?) {}
    }
}

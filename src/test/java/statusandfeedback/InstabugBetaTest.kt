/*
 * Every test runs under BetaInstall, which turns on the Beta switch and sets the UK country before
 * the first start. The tests then read Instabug's own state: its tags and user attributes after
 * start, the identified user after an account is created and the app started again, and the user
 * email after Beta is switched off and the app started again.
 */
package statusandfeedback

import android.app.Application
import app.di5.AppComponent
import app.prefs.AppPreferences
import auth.Credentials
import backend.BackendServer
import app.prefs.DebugPreferences
import com.instabug.library.Instabug
import com.instabug.library.core.InstabugCore
import host.LocalApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// Bug reporting as the app's start sets it up: on the Beta release track (the debug settings'
// Beta switch) Instabug starts with the user's tenant and install id; elsewhere it is not started.
@RunWith(RobolectricTestRunner::class)
@Config(application = InstabugBetaTest.BetaInstall::class)
class InstabugBetaTest {

    /** The app started in the UK on the Beta release track. */
    class BetaInstall : LocalApplication() {
        /**
         * Only the first onCreate writes the preferences. Later starts, which the tests trigger
         * themselves, keep whatever the test has set, such as Beta switched off.
         */
        private var installed = false
        override fun onCreate() {
            if (!installed) {
                DebugPreferences.getInstance(this).edit().setBetaEnabled(true).commit()
                AppPreferences.getInstance(this).edit().setCountryCode("UK").commit()
            }
            installed = true
            super.onCreate()
        }
    }

    /**
     * A getter, so each read returns the current application.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @After
    fun endProcess() = LocalApplication.endProcess()

    @Test
    fun aBetaStartStartsInstabugWithTheTenantAndInstallId() {
        assertTrue(Instabug.isBuilt())
        assertTrue(Instabug.getTags().contains("Android"))
        assertEquals("UK", Instabug.getUserAttribute("TENANT"))
        assertEquals(AppPreferences.getInstance(app).installationId, Instabug.getUserAttribute("INSTALLATION_ID"))
    }

    @Test
    fun aSignedInBetaUserIsReportedUnderTheirNameAndEmail() {
        BackendServer.shared().store().reset()
        runBlocking {
            AppComponent.get().accountRepository.createAccount(
                Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false))
        }
        // Starting again with the new account signed in is when the reporter should pick up the
        // user's name and email.
        app.onCreate()
        assertEquals("ada@example.com", Instabug.getUserEmail())
        assertEquals("Ada Lovelace", InstabugCore.getIdentifiedUsername())
    }

    @Test
    fun leavingBetaLogsTheReporterOutOnTheNextStart() {
        // Identifies a user directly, so there is a user for the next start to log out.
        Instabug.identifyUser("Ada Lovelace", "ada@example.com")
        assertEquals("ada@example.com", Instabug.getUserEmail())

        DebugPreferences.getInstance(app).edit().setBetaEnabled(false).commit()
        // The switch alone is not enough; the next start is what is expected to log the reporter
        // out.
        app.onCreate()
        // Either a null or an empty email counts as logged out.
        assertTrue(Instabug.getUserEmail().isNullOrEmpty())
    }
}

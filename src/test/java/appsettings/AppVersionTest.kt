/*
 * Tests the settings version label that AppVersionUseCase builds from the package's versionName
 * and the beta switch in debug preferences, which it reads through EnvironmentResolver. Each step
 * first edits the shadow package info, then commits preferences synchronously and calls the use
 * case.
 */
package appsettings

import android.app.Application
import app.config.EnvironmentResolver
import app.coroutines.DefaultDispatchers
import app.prefs.DebugPreferences
import app.result.Result2
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import settings.screen.AppVersionUseCase

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppVersionTest {

    private val application: Application = RuntimeEnvironment.getApplication()
    private val debugPreferences = DebugPreferences.getInstance(application)
    private val useCase = AppVersionUseCase(application, DefaultDispatchers, EnvironmentResolver(debugPreferences))

    private fun versionName(name: String?) {
        // Edits the package info that Robolectric hands back in place, so the next use case call
        // reads the new name without a reinstall.
        shadowOf(application.packageManager).getInternalMutablePackageInfo(application.packageName).versionName = name
    }

    @Test
    fun theVersionLabelNamesTheBetaTrackOnly() = runBlocking {
        versionName("10.1")
        // commit writes synchronously, so the use case sees the flag on the very next call.
        debugPreferences.edit().setBetaEnabled(false).commit()
        assertEquals(Result2.Success("Version 10.1"), useCase())

        debugPreferences.edit().setBetaEnabled(true).commit()
        // With beta on, " Beta" is added after the version number.
        assertEquals(Result2.Success("Version 10.1 Beta"), useCase())
    }

    @Test
    fun aMissingVersionNameGivesNoLabel() = runBlocking {
        // A blank name is treated like null: both give Failure(Unit) rather than a label with an
        // empty version.
        versionName(" ")
        assertEquals(Result2.Failure(Unit), useCase())
        versionName(null)
        assertEquals(Result2.Failure(Unit), useCase())
    }
}

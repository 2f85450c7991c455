/*
 * Checks that starting the experiment bootstrapper twice still leaves the server's experiments
 * stored where later readers find them. The test builds the app component for the local
 * environment and wraps its preferences in an install-id manager. It then passes that manager,
 * with the component's logger, repository and crash reporter, to the shared bootstrapper. The
 * fetch runs in the background, so the test polls shared preferences for the interceptor's set
 * before asserting on that set and on the repository.
 */
package app.bootstrap

import android.app.Application
import app.config.Country
import app.config2.CountryEnvironment
import app.di5.AppComponent
import backend.BackendServer
import com.google.firebase.provider.FirebaseInitProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExperimentBootstrapperTest {

    @Test
    fun deferredStartUpFetchesServerExperimentsOnceForLaterRequests() {
        // Called only for its side effect before the component is built; the returned server is
        // not kept.
        BackendServer.shared()
        val application: Application = RuntimeEnvironment.getApplication()
        // Runs Firebase's init provider, as process start would on a device, before the component
        // that depends on it is created.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        val component = AppComponent.create(application, Country.UK, CountryEnvironment.LOCAL, isDebug = true, isMockMode = false)
        val installIds = InstallIdManager(component.appPreferences, component.sharedPreferences, true, component.crashReporter)
        val bootstrapper = ExperimentBootstrapper.getOrCreate(installIds, component.statsLogger, component.experimentsRepository, component.crashReporter)

        bootstrapper.initialise(application)
        // The repeated call exercises double initialisation; the assertion below still expects
        // exactly one stored entry.
        bootstrapper.initialise(application)

        val kept = awaitExperiments(component)
        // Compares the raw set kept under the interceptor's key, so any change to how an entry is
        // encoded fails here.
        assertEquals(setOf("checkout_redesign:control:0:EXP-101:1:false:false"), kept)
        // The repository answers later readers from what it kept
        assertEquals("control", component.experimentsRepository.getExperiments().blockingFirst().getValue("checkout_redesign").partition)
    }

    /**
     * Polls every 50 ms for up to 10 s until the key exists; null means the deadline passed, and
     * the equality assertion then fails rather than throwing.
     */
    private fun awaitExperiments(component: AppComponent): Set<String>? {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            component.sharedPreferences.getStringSet("ExperimentsForInterceptor", null)?.let { return it }
            Thread.sleep(50)
        }
        return null
    }
}

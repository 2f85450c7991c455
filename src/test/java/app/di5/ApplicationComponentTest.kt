/*
 * Builds the real AppComponent for the LOCAL environment with the shared backend running. It
 * checks that experiments can be fetched, that the component is registered globally, the Retrofit
 * base URL, the singleton HTTP client and distance formatting per country.
 */
package app.di5

import android.app.Application
import app.config.Country
import app.config2.CountryEnvironment
import backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import com.google.firebase.provider.FirebaseInitProvider
import org.robolectric.Robolectric
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApplicationComponentTest {
    private val application: Application = RuntimeEnvironment.getApplication()

    // What the system does before the application starts: the manifest's providers
    @Before
    fun installProviders() {
        // Creates the Firebase init provider the way the manifest would, before any component is
        // built.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
    }

    private fun create(country: Country = Country.UK) =
        AppComponent.create(application, country, CountryEnvironment.LOCAL, isDebug = true, isMockMode = false)

    @Test
    fun theComponentFetchesServerExperimentsFromTheStandInBackend() {
        BackendServer.shared()
        val component = create()

        // blockingFirst blocks until the observable's first emission and returns it.
        val experiments = component.experimentsRepository.fetchExperiments().blockingFirst()

        assertEquals("control", experiments.getValue("checkout_redesign").partition)
        assertSame(component, AppComponent.get())
        assertTrue(component.retrofit.baseUrl().toString().startsWith("http://127.0.0.1:18080/"))
        // Singletons are made once; the formatters follow the country
        assertSame(component.okHttpClient, component.okHttpClient())
        assertEquals("1.0 mile", component.serviceRepository.formatDistance(1.0, false))
        // One unit formats as "1.0 mile" for UK and "1.6 km" for IT, the mile converted to
        // kilometres and rounded to one decimal.
        assertEquals("1.6 km", create(Country.IT).serviceRepository.formatDistance(1.0, false))
    }
}

package appsettings

import android.os.Looper
import app.checkout.di4.SerpLauncher.SerpArgs
import app.checkout.di4.SerpLauncherImpl
import backend.BackendServer
import backend.Handler
import com.renvalio.serp.screen.ui.SearchResultsActivity
import host.LocalApplication
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// A Welsh device searching from Home → SERP (dispatcher://serp): the search asks for its results in the device's
// language (Accept-Language from the app's language tag, not the network configuration's default).
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class, qualifiers = "cy-rGB")
class AcceptLanguageTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Notes the header of the search for one postcode and leaves the answer to the search's own handler. */
    private class SearchLanguage(backend: BackendServer) : Handler(backend.store()) {
        val seen = CopyOnWriteArrayList<String?>()
        override fun prefixes() = listOf("/kong/restaurants/bypostcode/SW1A%201AA")
        override fun handle(call: Call) { seen += call.header("Accept-Language") }
    }

    @After
    fun end() = LocalApplication.endProcess()

    @Test
    fun theSearchAsksInTheDeviceLanguage() {
        val backend = BackendServer.shared()
        val search = SearchLanguage(backend).also { backend.register(it) }
        val intent = SerpLauncherImpl().createIntent(app, SerpArgs.PostcodeArgs("SW1A 1AA")).setPackage(app.packageName)
        Robolectric.buildActivity(SearchResultsActivity::class.java, intent).setup()
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (search.seen.isNotEmpty()) break
            Thread.sleep(50)
        }
        assertEquals(listOf("cy-GB"), search.seen.toList())
    }
}

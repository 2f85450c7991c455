/*
 * Runs the country switch through real activities on a LocalApplication subclass: from the home
 * drawer through the country list and the confirmation sheet to a restart, and from deep links
 * through GlobalDeepLinkDispatcherActivity. SwitchInstall saves an Optimizely datafile before the
 * app starts. setUp then waits until the experiment manager reports both features enabled. Each
 * next activity is found by resolving the intent the previous one started. `idleUntil` pumps the
 * main looper between steps, and endProcess runs after every test.
 */
package appsettings

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.net.Uri
import app.accessibility.CountryBrandMapper
import app.config.Country
import app.di5.AppComponent
import app.prefs.AppPreferences
import com.google.android.material.navigation.NavigationView
import com.google.gson.JsonParser
import com.optimizely.ab.android.datafile_handler.DefaultDatafileHandler
import com.optimizely.ab.android.shared.DatafileConfig
import com.renvalio.dalvetro.R
import com.renvalio.dalvetro.confirm.ConfirmBraneNexActivity
import com.renvalio.home.HomeActivity
import com.renvalio.links.GlobalDeepLinkDispatcherActivity
import host.LocalApplication
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

// Drawer → Country (dispatcher://country-switcher; the LOCAL app starts in Italy) → Spain → the confirmation sheet → restart,
// and a deep link of another country → the confirmation sheet → restart into that link. Italy's local flags are on in
// features.json; a saved Optimizely datafile rolls both features out.
@RunWith(RobolectricTestRunner::class)
@Config(application = CountrySwitchTest.SwitchInstall::class)
class CountrySwitchTest {
    /**
     * The datafile is saved before super.onCreate, so it is already in place when the application
     * starts up.
     */
    class SwitchInstall : LocalApplication() {
        override fun onCreate() {
            // Reads the bundled datafile JSON and appends one feature flag per FEATURES key. Each
            // flag points at rollout r1 and has no experiments or variables.
            val datafile = JsonParser.parseString(resources.openRawResource(com.renvalio.configuration.api.R.raw.optimizely_datafile).reader().readText()).asJsonObject
            for (key in FEATURES) datafile.getAsJsonArray("featureFlags").add(JsonParser.parseString(
                """{ "id": "$key", "key": "$key", "rolloutId": "r1", "experimentIds": [], "variables": [] }"""
            ))
            // The datafile is saved under a config that has no project id and the SDK id string as
            // its key.
            DefaultDatafileHandler().saveDatafile(this, DatafileConfig(null, getString(com.renvalio.configuration.api.R.string.optimizely_sdk_id)), datafile.toString())
            super.onCreate()
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        val component = AppComponent.get()
        // idleUntil gives up quietly after its rounds, so if the features never turn on, the test
        // fails later at an assertion rather than here.
        idleUntil { FEATURES.all { component.experimentManager.isFeatureEnabled2(it) } }
        component.featureStore.clear()
    }

    @After
    fun end() = LocalApplication.endProcess()

    /**
     * Resolves the intent through the package manager and builds whichever activity claims it, so
     * the test follows the app's real routing. The `!!` fails if nothing resolves.
     */
    private fun start(intent: Intent): Activity {
        val name = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup().get()
    }

    /**
     * Runs up to 500 rounds of idling the looper and a 20 ms sleep, about 10 s of sleep in total.
     * It returns without failing on timeout, leaving the next assertion to catch it.
     */
    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun pickingACountryAsksToConfirmAndConfirmingSwitchesToIt() {
        val home = Robolectric.buildActivity(HomeActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://global_home?createActivityStack=false")).setPackage(app.packageName)).setup().get()
        val menu = home.findViewById<NavigationView>(com.renvalio.app.R.id.navigation_view).menu
        // The country item only shows once the features have been read. Its title names the
        // current country, IT.
        idleUntil { menu.findItem(com.renvalio.app.R.id.country_switch).isVisible }
        assertEquals("Switch country IT", menu.findItem(com.renvalio.app.R.id.country_switch).title.toString())
        menu.performIdentifierAction(com.renvalio.app.R.id.country_switch, 0)
        val switcher = start(shadowOf(home).nextStartedActivity)
        val list = switcher.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { list.childCount > 0 }
        // Gives the list fixed 1080×1920 bounds so that its rows are laid out before the one
        // showing España is found and clicked.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.textView_country).text == "España" }.performClick()
        // peek waits without consuming the started intent, so nextStartedActivity below still
        // returns it.
        idleUntil { shadowOf(switcher).peekNextStartedActivity() != null }

        val confirm = start(shadowOf(switcher).nextStartedActivity)
        // The confirmation activity shows its sheet as a dialog, so the sheet is taken from the
        // latest dialog rather than from the activity's views.
        val sheet = ShadowDialog.getLatestDialog()
        assertEquals("The app will restart in España. You will be logged out.", sheet.findViewById<TextView>(R.id.body).text.toString())
        sheet.findViewById<Button>(R.id.acceptCountryChange).performClick()
        val prefs = AppPreferences.getInstance(app)
        idleUntil { shadowOf(confirm).peekNextStartedActivity() != null }

        // The new country code is saved before the restart is started.
        assertEquals("ES", prefs.countryCode)
        assertEquals("dispatcher://restart", shadowOf(confirm).nextStartedActivity.data.toString())
    }

    @Test
    fun aDeepLinkOfAnotherCountryAsksToSwitchAndRestartsIntoTheLink() {
        // Uses Spain's brand name as the URI scheme, so the link belongs to ES and not to the
        // current country.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(CountryBrandMapper(Country.ES).getBrandName() + "://orders")).setPackage(app.packageName)
        val dispatcher = Robolectric.buildActivity(GlobalDeepLinkDispatcherActivity::class.java, link).setup().get()
        // The dispatcher finishes once it has routed the link, so finishing marks that the next
        // intent has been started.
        idleUntil { dispatcher.isFinishing }
        val route = shadowOf(dispatcher).nextStartedActivity
        // A link for another country is sent to the confirmation activity instead of being opened
        // directly.
        assertEquals(ConfirmBraneNexActivity::class.java.name, app.packageManager.resolveActivity(route, 0)!!.activityInfo.name)

        val confirm = start(route)
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<Button>(R.id.acceptCountryChange).performClick()
        idleUntil { shadowOf(confirm).peekNextStartedActivity() != null }

        assertEquals("ES", AppPreferences.getInstance(app).countryCode)
        val restart = shadowOf(confirm).nextStartedActivity
        assertEquals("dispatcher://restart", restart.data.toString())
        // The restart intent carries the original link under EXTRA_TARGET, so the app can open it
        // once the country has changed.
        assertEquals(link.data, restart.getParcelableExtra<Intent>("EXTRA_TARGET")!!.data)
    }

    @Test
    fun aShortLinkNoCountryClaimsStaysInTheAppAndOpensTheLinkItWraps() {
        // This link first resolves to the dispatcher itself. Because no country claims it, no
        // confirmation follows, and the wrapped results path becomes a serp dispatcher URI that
        // keeps the postcode.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/renvalio.it/results?postcode=EC4M7RF")).setPackage(app.packageName)
        assertEquals(GlobalDeepLinkDispatcherActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        val dispatcher = Robolectric.buildActivity(GlobalDeepLinkDispatcherActivity::class.java, link).setup().get()
        idleUntil { dispatcher.isFinishing }
        val serp = shadowOf(dispatcher).nextStartedActivity.data!!
        assertEquals("serp", serp.host)
        assertEquals("EC4M7RF", serp.getQueryParameter("postcode"))
    }

    private companion object {
        /**
         * These keys are both added to the saved datafile and awaited in setUp.
         */
        val FEATURES = listOf("feature_country_switch", "feature_deep_link_country_switch")
    }
}

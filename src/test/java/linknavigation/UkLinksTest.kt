package linknavigation

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.accessibility.CountryBrandMapper
import app.config.Country
import app.di5.AppComponent
import app.prefs.AppPreferences
import backend.BackendServer
import com.google.gson.JsonParser
import com.optimizely.ab.android.datafile_handler.DefaultDatafileHandler
import com.optimizely.ab.android.shared.DatafileConfig
import com.renvalio.links.GlobalDeepLinkDispatcherActivity
import host.LocalApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Outside links in the UK. The UK's own web host is not used here: with the deep-link country switch
// on (the UK's local flag in features.json, the remote feature from a saved datafile), a link of a
// host no country claims stays in the app, so the deep-link tester's UK host reaches the UK-only
// web routes. Stamp cards run in the UK (stamp_cards in features.json).
@RunWith(RobolectricTestRunner::class)
@Config(application = UkLinksTest.UkInstall::class, shadows = [TaskStackShadow::class])
class UkLinksTest {
    class UkInstall : LocalApplication() {
        override fun onCreate() {
            AppPreferences.getInstance(this).edit().setCountryCode("UK").commit()
            val datafile = JsonParser.parseString(resources.openRawResource(com.renvalio.configuration.api.R.raw.optimizely_datafile).reader().readText()).asJsonObject
            datafile.getAsJsonArray("featureFlags").add(JsonParser.parseString(
                """{ "id": "$SWITCH", "key": "$SWITCH", "rolloutId": "r1", "experimentIds": [], "variables": [] }"""
            ))
            DefaultDatafileHandler().saveDatafile(this, DatafileConfig(null, getString(com.renvalio.configuration.api.R.string.optimizely_sdk_id)), datafile.toString())
            super.onCreate()
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        BackendServer.shared().store().reset()
        val component = AppComponent.get()
        for (i in 0 until 200) if (component.experimentManager.isFeatureEnabled2(SWITCH)) break else { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        component.featureStore.clear()
    }

    @After
    fun end() = LocalApplication.endProcess()

    /** Opens the link and gives the screens it started (host and path). */
    private fun open(link: String, registered: Boolean = true): List<String> {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName)
        if (registered) assertEquals(GlobalDeepLinkDispatcherActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(GlobalDeepLinkDispatcherActivity::class.java, intent).setup().get()
        repeat(100) { if (!activity.isFinishing) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        assertEquals(true, activity.isFinishing)
        return generateSequence { shadowOf(app).nextStartedActivity }.map { it.data!!.host + it.data!!.path }.toList().reversed()
    }

    @Test
    fun restaurantWebLinksOpenTheMenuOverHomeAfterCheckingTheSeoName() {
        assertEquals(listOf("global_home", "menu"), open("https://orderfood-co-uk.example/restaurants-bella-napoli-islington/menu?utm_campaign=spring"))
        assertEquals(listOf("global_home"), open("https://orderfood-co-uk.example/restaurants-12345/menu"))
    }

    @Test
    fun theStampCardsLinkOpensTheStampsOverHomeAndOffers() {
        assertEquals(listOf("global_home", "offers-list", "offers-stamps"), open("https://orderfood-co-uk.example/offers/stamp-cards"))
    }

    @Test
    fun theUksFeedbackLinkOpensFeedback() {
        // The UK's custom scheme as the app names it; the manifest cannot register it, so the dispatcher is started directly.
        assertEquals(listOf("feedback"), open("${CountryBrandMapper(Country.UK).getBrandName()}://in-app-feedback", registered = false))
    }

    private companion object {
        const val SWITCH = "feature_deep_link_country_switch"
    }
}

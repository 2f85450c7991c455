package com.renvalio.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.di5.AppComponent
import app.prefs.AppPreferences
import auth.Credentials
import backend.BackendServer
import com.appboy.models.cards.ShortNewsCard
import com.braze.Braze
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.optimizely.ab.android.datafile_handler.DefaultDatafileHandler
import com.optimizely.ab.android.shared.DatafileConfig
import com.renvalio.home.valrenia.view.ValreNiaDialogFragment
import host.LocalApplication
import kotlinx.coroutines.runBlocking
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
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit

/** Home's features behind flags: the recent-order feedback prompt and the Braze promotion carousel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HomeFeaturesTest.FeaturesInstall::class)
class HomeFeaturesTest {

    /** The app started in the UK (both local flags on in features.json) with both features rolled out in a saved datafile. */
    class FeaturesInstall : LocalApplication() {
        override fun onCreate() {
            AppPreferences.getInstance(this).edit().setCountryCode("UK").commit()
            val datafile = JsonParser.parseString(resources.openRawResource(com.renvalio.configuration.api.R.raw.optimizely_datafile).reader().readText()).asJsonObject
            for ((id, key) in listOf("v" to "feature_home_recent_order_feedback_v2", "p" to "feature_home_promotion_feature")) {
                datafile.getAsJsonArray("featureFlags").add(JsonParser.parseString(
                    """{ "id": "fp06$id", "key": "$key", "rolloutId": "rp06$id", "experimentIds": [], "variables": [] }"""
                ))
                datafile.getAsJsonArray("rollouts").add(JsonParser.parseString(
                    """{ "id": "rp06$id", "experiments": [ { "id": "ep06$id", "key": "ep06$id", "layerId": "rp06$id", "status": "Running",
                      "audienceIds": [], "forcedVariations": {}, "trafficAllocation": [ { "entityId": "vp06$id", "endOfRange": 10000 } ],
                      "variations": [ { "id": "vp06$id", "key": "on", "featureEnabled": true, "variables": [] } ] } ] }"""
                ))
            }
            DefaultDatafileHandler().saveDatafile(this, DatafileConfig(null, getString(com.renvalio.configuration.api.R.string.optimizely_sdk_id)), datafile.toString())
            super.onCreate()
        }
    }

    @Before
    fun backend() {
        BackendServer.shared().store().reset()
    }

    @After
    fun endProcess() {
        Braze.getInstance(RuntimeEnvironment.getApplication()).removeContentCard("promo")
        LocalApplication.endProcess()
    }

    @Test
    fun homeAsksAboutTheLastCompletedOrder() {
        runBlocking {
            AppComponent.get().accountRepository.createAccount(
                Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false)
            )
        }
        val store = BackendServer.shared().store()
        val placed = Instant.now().truncatedTo(ChronoUnit.SECONDS).minus(2, ChronoUnit.DAYS)
        store.add("orders", JsonObject().apply {
            add("consumerId", store.collection("accounts")[0].asJsonObject["id"])
            addProperty("restaurantId", "10001")
            addProperty("serviceType", "delivery")
            addProperty("status", "COMPLETED")
            addProperty("placedDate", placed.toString())
            add("customer", JsonObject().apply { addProperty("firstName", "Ada"); addProperty("lastName", "Lovelace") })
            add("products", JsonArray().apply { add(JsonObject().apply { addProperty("productId", "i-10001-1"); addProperty("quantity", 1) }) })
            add("deals", JsonArray())
        })

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val fragment = home.supportFragmentManager.findFragmentByTag(HomeFragment.TAG)!!
        var dialog: ValreNiaDialogFragment? = null
        val deadline = System.currentTimeMillis() + 10_000
        while (dialog?.view == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            dialog = fragment.childFragmentManager.findFragmentByTag(ValreNiaDialogFragment.TAG) as ValreNiaDialogFragment?
            Thread.sleep(20)
        }

        assertEquals("Bella Napoli", dialog!!.requireView().findViewById<TextView>(R.id.restaurantName).text.toString())
        assertEquals("Hi Ada, how was the delivery time of your order?", dialog.requireView().findViewById<TextView>(R.id.firstQuestionLabel).text.toString())
    }

    private fun find(view: View, text: String): TextView? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun aPromotionCardFromBrazeShowsInTheHomeFeed() {
        Braze.getInstance(RuntimeEnvironment.getApplication()).addContentCard(ShortNewsCard(
            "promo", "https://www.example.com/offers", mapOf("custom_card_type" to "home_promotion_1", "button_1" to "Order now"), 0, "Pizza week", "Two for one", null
        ))
        val addresses = AppComponent.get().savedAddressRepository
        addresses.addAddress(null, "14 Upper Street", "", "", "London", "N1 0PQ", 51.537, -0.1035) {}
        val wait = System.currentTimeMillis() + 5_000
        while (addresses.getSelectedAddress()?.postcode != "N1 0PQ" && System.currentTimeMillis() < wait) Thread.sleep(10)

        val feed = Robolectric.buildActivity(HomeActivity::class.java).setup().get().window.decorView
        var title: TextView? = null
        val deadline = System.currentTimeMillis() + 10_000
        while (title == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            title = find(feed, "Pizza week")
            Thread.sleep(20)
        }

        assertEquals("Two for one", find(feed, "Two for one")?.text?.toString())
        assertEquals("Order now", find(feed, "Order now")?.text?.toString())
    }
}

/*
 * Runs the help centre under an app whose saved Optimizely datafile enables FEATURE, against a
 * delivered order inserted into the backend store. ExperimentInstall writes the datafile before
 * the application starts. setUp then polls until the experiment manager reports the feature on,
 * and clears the feature store. The test reads screen text with texts, clicks with View.click and
 * waits with await. The order's status is changed in the store partway through the flow, so the
 * final wait shows that finishing the flow fetched the order again.
 */
package customerhelp

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.di5.AppComponent
import auth.Credentials
import backend.BackendServer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.optimizely.ab.android.datafile_handler.DefaultDatafileHandler
import com.optimizely.ab.android.shared.DatafileConfig
import com.renvalio.helpcentre.R
import com.renvalio.helpcentre.ui.article.FaqArticleListActivity
import com.renvalio.helpcentre.ui.helpcentre.HelpCentreActivity
import com.renvalio.helpcentre.ui.helpcentre.HelpCentreFragment
import host.LocalApplication
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit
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

// The help centre home picks the new (CHAPI) help centre for a finished order while the guiding
// automation experiment runs a variant (its local flag is on for Italy in features.json; the app gets
// the experiment as a saved Optimizely datafile). It shows the order's header and help flows, and a
// flow that ends reloads the order; the variant's search opens the FAQ list.
@RunWith(RobolectricTestRunner::class)
@Config(application = HelpCentreChapiTest.ExperimentInstall::class)
class HelpCentreChapiTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * An application subclass that adds the flag and its rollout to the bundled datafile resource.
     * It saves the result through the SDK's DefaultDatafileHandler under a DatafileConfig built
     * from the app's SDK id string.
     */
    class ExperimentInstall : LocalApplication() {
        override fun onCreate() {
            val datafile = JsonParser.parseString(resources.openRawResource(com.renvalio.configuration.api.R.raw.optimizely_datafile).reader().readText()).asJsonObject
            // The flag's variant variable defaults to Control; only the rollout's on variation
            // sets it to Variant_A.
            datafile.getAsJsonArray("featureFlags").add(JsonParser.parseString(
                """{ "id": "fp13", "key": "$FEATURE", "rolloutId": "rp13", "experimentIds": [],
                  "variables": [ { "id": "variant_p13", "key": "variant", "type": "string", "defaultValue": "Control" } ] }"""
            ))
            // The rollout has no audiences and a single traffic allocation that ends at 10000, the
            // top of Optimizely's bucketing range, so every user lands in the on variation.
            datafile.getAsJsonArray("rollouts").add(JsonParser.parseString(
                """{ "id": "rp13", "experiments": [ { "id": "ep13", "key": "ep13", "layerId": "rp13", "status": "Running",
                  "audienceIds": [], "forcedVariations": {}, "trafficAllocation": [ { "entityId": "vp13", "endOfRange": 10000 } ],
                  "variations": [ { "id": "vp13", "key": "on", "featureEnabled": true, "variables": [ { "id": "variant_p13", "value": "Variant_A" } ] } ] } ] }"""
            ))
            DefaultDatafileHandler().saveDatafile(this, DatafileConfig(null, getString(com.renvalio.configuration.api.R.string.optimizely_sdk_id)), datafile.toString())
            // super.onCreate runs only after the save, so the app starts with the modified
            // datafile already on disk.
            super.onCreate()
        }
    }

    @Before
    fun setUp() {
        BackendServer.shared().store().reset()
        val component = AppComponent.get()
        // Waits up to 200 rounds of looper idle plus a 50 ms sleep for the experiment to load. It
        // does not fail on timeout; a missing variant shows up later as screen content that never
        // appears.
        for (i in 0 until 200) {
            if (component.experimentManager.isFeatureEnabled2(FEATURE)) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        component.featureStore.clear()
    }

    @After
    fun end() = LocalApplication.endProcess()

    /**
     * Collects the text of every shown TextView in depth-first order. isShown is false under any
     * hidden ancestor, so a hidden group contributes nothing from its whole subtree.
     */
    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Walks the tree breadth first, one level per sequence element, and ends when a level has no
     * children. It clicks the first shown TextView with exactly this text; first throws
     * NoSuchElementException if none matches.
     */
    private fun View.click(text: String) =
        generateSequence(listOf(this)) { level -> level.filterIsInstance<ViewGroup>().flatMap { g -> (0 until g.childCount).map(g::getChildAt) }.ifEmpty { null } }
            .flatten().first { it is TextView && it.isShown && it.text.toString() == text }.performClick()

    /**
     * Passes once every expected string appears among the shown texts, in any order. shown is
     * called again each round, so it reads the current views. The limit is 100 rounds of 100 ms
     * idle plus a 50 ms sleep, and the failure message gives the last texts seen.
     */
    private fun await(vararg expected: String, shown: () -> List<String>) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (shown().containsAll(expected.toList())) return
            Thread.sleep(50)
        }
        error("timed out waiting for ${expected.toList()}; shown: ${shown()}")
    }

    /**
     * Registers the account, inserts an order for it directly into the store and returns the id
     * the store assigned. Times are truncated to whole seconds: the order was placed 90 minutes
     * ago and was due 45 minutes ago, so it is already past due.
     */
    private fun placeOrder(status: String): String {
        runBlocking {
            AppComponent.get().accountRepository.createAccount(
                Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false))
        }
        val store = BackendServer.shared().store()
        val now = Instant.now().truncatedTo(ChronoUnit.SECONDS)
        return store.add("orders", JsonObject().apply {
            // The consumer is the first stored account, the one just created, since setUp reset
            // the store.
            add("consumerId", store.collection("accounts")[0].asJsonObject["id"])
            addProperty("restaurantId", "10001")
            addProperty("serviceType", "delivery")
            addProperty("status", status)
            addProperty("placedDate", now.minus(90, ChronoUnit.MINUTES).toString())
            addProperty("dueDate", now.minus(45, ChronoUnit.MINUTES).toString())
            add("customer", JsonObject().apply { addProperty("firstName", "Ada"); addProperty("phoneNumber", "07700900000") })
            add("products", JsonArray().apply { add(JsonObject().apply { addProperty("productId", "i-10001-1"); addProperty("quantity", 1) }) })
            add("deals", JsonArray())
        }).get("id").asString
    }

    @Test
    fun aDeliveredOrderGetsTheNewHelpCentreWhoseFlowsReloadTheOrder() {
        val orderId = placeOrder("DELIVERED")
        val home = Robolectric.buildActivity(HelpCentreActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://help")).setPackage(app.packageName)).setup().get()
        // Both lambdas look the fragment up by tag on every call, so a replaced fragment is still
        // found.
        val fragment = { home.supportFragmentManager.findFragmentByTag("HelpCentreFragment") }
        val page = { (fragment() as? HelpCentreFragment)?.view?.let { texts(it) }.orEmpty() }
        // The header texts and the flow titles must all be on screen before the first click.
        await("Bella Napoli", "Delivered", "My order is late", "Payments") { page() }
        // the variant's search opens the FAQ list
        shadowOf(home).clickMenuItem(R.StubIds.menu_search_faq)
        // The search item is checked by resolving the started intent to its activity class,
        // without launching that activity.
        assertEquals(FaqArticleListActivity::class.java.name, app.packageManager.resolveActivity(shadowOf(home).nextStartedActivity, 0)!!.activityInfo.name)

        fragment()!!.requireView().click("My order is late")
        val flow = { home.supportFragmentManager.findFragmentByTag("ChApiFlowFragment") as Fragment? }
        // Each flow step waits for its next choice to be shown before clicking it, because the
        // flow fragment redraws between steps.
        await("I'll wait") { flow()?.view?.let { texts(it) }.orEmpty() }
        flow()!!.requireView().click("I'll wait")
        await("Good") { flow()?.view?.let { texts(it) }.orEmpty() }

        // The status changes in the store before the last click, so Cancelled can only appear if
        // ending the flow fetches the order again.
        BackendServer.shared().store().update("orders", orderId) { it.addProperty("status", "CANCELED") }
        flow()!!.requireView().click("Good")
        await("Cancelled") { page() }
    }

    companion object {
        const val FEATURE = "feature_helpcentre_guiding_automation_top"
    }
}

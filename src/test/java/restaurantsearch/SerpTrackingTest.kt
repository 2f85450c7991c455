/*
 * Drives the results screen under Robolectric and checks what it reports. Each test opens the
 * screen for one fixed postcode through the launcher's intent and waits for cards to be laid out.
 * It then polls either the shadowed analytics events or the log queue until the expected entry
 * appears. setUp resets the shared backend store and clears the recorded events, so nothing left
 * by an earlier test can satisfy a wait. The process is ended after each test.
 */
package restaurantsearch

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.checkout.di4.SerpLauncher.SerpArgs
import app.checkout.di4.SerpLauncherImpl
import app.log.LogQueue
import backend.BackendServer
import com.renvalio.serp.R
import com.renvalio.serp.screen.ui.SearchResultsActivity
import host.LocalApplication
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import telemetry.FirebaseEventsShadow
import java.time.Duration

// What the results screen (dispatcher://serp) reports: its search to analytics, its first-card render
// timer to the performance log, and the cards a user saw as restaurant impressions.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class, shadows = [FirebaseEventsShadow::class])
class SerpTrackingTest {
    /**
     * The Robolectric application that the launcher builds its intent against; its package name
     * pins the intent to this app.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Each test starts from the store's reset content rather than what an earlier test left,
        // so the impression check can look for fixed ids and names.
        BackendServer.shared().store().reset()
        FirebaseEventsShadow.logged.clear()
    }

    @After
    fun end() = LocalApplication.endProcess()

    /**
     * setup() takes the activity through create, start and resume, so a test gets a resumed
     * screen; the impressions test keeps the controller so it can pause and stop it later.
     */
    private fun open(): ActivityController<SearchResultsActivity> = Robolectric.buildActivity(
        SearchResultsActivity::class.java,
        SerpLauncherImpl().createIntent(app, SerpArgs.PostcodeArgs("EC1V 9AA")).setPackage(app.packageName),
    ).setup()

    // Lays the list out until it holds cards (their binds are what the screen counts as seen).
    private fun awaitCards(activity: SearchResultsActivity) {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_serp)
        for (i in 0 until 100) {
            // Each round advances the main looper by 500 ms so posted work is delivered, then
            // forces a measure and layout at a fixed 1080 by 4000 size, since nothing else lays
            // the list out here.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            // The stop condition is more than one adapter item and more than one child view; after
            // 100 rounds the method returns quietly and leaves later assertions to fail.
            if ((list.adapter?.itemCount ?: 0) > 1 && list.childCount > 1) return
            // The real-time sleep lets work on other threads progress between looper rounds.
            Thread.sleep(100)
        }
    }

    /**
     * Returns the first collected JSON line that satisfies done, trying up to 300 rounds of 50 ms
     * looper time plus a 20 ms sleep; on giving up, the failure lists each collected line's Module
     * and Message.
     */
    private fun awaitLog(done: (JSONObject) -> Boolean): JSONObject {
        val queue = LogQueue()
        val lines = mutableListOf<JSONObject>()
        repeat(300) {
            // The check runs before the drain, so a line collected in one round is matched at the
            // start of the next.
            lines.firstOrNull(done)?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // a line still being written reads empty: it is taken on a later round
            while (queue.pendingCount() > 0 && !queue.peek().isNullOrEmpty()) lines += JSONObject(queue.poll()!!)
            Thread.sleep(20)
        }
        throw AssertionError("not logged; logged: ${lines.map { it.optString("Module") + ": " + it.optString("Message") }}")
    }

    @Test
    fun theSearchIsReportedAndTheFirstCardTimed() {
        val activity = open().get()
        awaitCards(activity)
        // The search event gives the postcode's outward part as the location, and with no filters
        // chosen the other-filters value is None.
        val serp = FirebaseEventsShadow.await("Serp")
        assertEquals("EC1V", serp.getString("list_location"))
        assertEquals("None", serp.getString("list_otherFilters"))
        val timer = awaitLog { it.optString("Module") == "Performance" && it.optString("Message") == "FIRST_RESTAURANT_CARD_TIMER" }
        // Only a non-negative response time is required, because the elapsed time varies between
        // runs; the whole line is printed on failure.
        assertTrue(timer.toString(), timer.getLong("ResponseTime") >= 0)
    }

    // Refine opens the filters and reports the refine screen.
    @Test
    fun refineIsReportedAsTheRefineScreen() {
        val activity = open().get()
        awaitCards(activity)
        // Fires the refine item through the toolbar's menu, so no click on a laid-out view is
        // needed.
        activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_refine, 0)
        // The refine screen counts as reported when any recorded event holds any value equal to
        // /serp/refine, whatever the event or key is named.
        val refine = { FirebaseEventsShadow.logged.any { (_, b) -> b.keySet().any { b.get(it) == "/serp/refine" } } }
        // Up to 200 rounds, advancing the looper only while the value is still missing; once it is
        // found, the remaining rounds do nothing.
        repeat(200) { if (!refine()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) } }
        // On failure the message lists every recorded event with its bundle turned into a
        // key-to-value map.
        assertTrue(FirebaseEventsShadow.logged.map { it.first to it.second.keySet().associateWith { k -> it.second.get(k) } }.toString(), refine())
    }

    @Test
    fun cardsSeenAreSentAsImpressionsWhenTheScreenGoesToTheBackground() {
        val screen = open()
        awaitCards(screen.get())
        // Cards have been bound, yet nothing is sent while the screen stays in the foreground.
        assertTrue(FirebaseEventsShadow.named("RestaurantImpressions").isEmpty())
        // Pausing and then stopping the controller moves the screen to the background, which is
        // what triggers the send.
        screen.pause().stop()
        val event = FirebaseEventsShadow.await("RestaurantImpressions")
        val impressions = event.getString("restaurant list")!!
        // The list is a string of key==value entries, each closed by ##, so the restaurant's id
        // and name entries are found by substring.
        assertTrue(impressions, "id==10004##" in impressions && "name==Sushi Kaizen##" in impressions)
        // The screen was opened with no sort chosen, and the default rank sort is what gets
        // reported.
        assertEquals("DefaultDisplayRank", event.getString("list_sortFilter"))
        // the impressions belong to the search the screen reported
        assertEquals(FirebaseEventsShadow.await("Serp").getString("conversationId"), event.getString("conversationId"))
    }
}

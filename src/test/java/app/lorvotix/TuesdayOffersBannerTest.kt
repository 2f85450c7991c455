/*
 * Launches SearchResultsActivity inside a UkInstall application, waits until the experiment
 * manager reports both promotion features, then polls the drawn result list for the banner, the
 * restaurant and the banner's analytics event. It taps the banner and polls again until the offers
 * list shows. Analytics events are captured by adding a recording EventSink to the private sinks
 * field of Analytics through reflection.
 */
package app.lorvotix

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.checkout.di4.SerpLauncher.SerpArgs
import app.checkout.di4.SerpLauncherImpl
import app.analytics4.Analytics
import app.clock.AnalyticsEvent
import app.di5.AppComponent
import app.prefs.AppPreferences
import backend.BackendServer
import com.renvalio.serp.R
import com.renvalio.serp.screen.ui.SearchResultsActivity
import host.LocalApplication
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import offersandpush.saveDatafileRollingOut
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import tracking.EventSink

// The Tuesday offers promotion on the UK search results: the bundled features.json turns on its local flags
// (cheeky_tuesday_banner, cheeky_tuesday_serp_promo_text and simulate_tuesday, which makes any day a Tuesday)
// and a saved Optimizely datafile rolls out their experiments, as the app would have fetched them.
// Each display of the banner is reported as the banner's view (SerpEventTracker.trackLorvoTixBanner), and the
// list, drawn with frames running as on a device, stays.
@RunWith(RobolectricTestRunner::class)
@Config(application = TuesdayOffersBannerTest.UkInstall::class)
class TuesdayOffersBannerTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The country and the datafile are saved before super.onCreate so that app start-up reads
     * them; the datafile maps each key in FEATURES to an empty map.
     */
    class UkInstall : LocalApplication() {
        override fun onCreate() {
            AppPreferences.getInstance(this).edit().setCountryCode("UK").commit()
            saveDatafileRollingOut(FEATURES.associateWith { emptyMap() })
            super.onCreate()
        }
    }

    @Before
    fun setUp() {
        // Every test starts from the shared server's reset store.
        BackendServer.shared().store().reset()
        val component = AppComponent.get()
        // Waits at most 200 × 50 ms, about ten seconds, idling the main looper between checks;
        // after that the test goes on whether or not both features report as enabled.
        for (i in 0 until 200) {
            if (FEATURES.all { component.experimentManager.isFeatureEnabled2(it) }) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // The feature store is cleared only after the wait, so any later read starts from an empty
        // store.
        component.featureStore.clear()
    }

    @After
    fun end() = LocalApplication.endProcess()

    /**
     * Collects the text of every TextView depth-first, in child order, so the first string comes
     * from the first row.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * For up to 20 seconds, each round runs three 17 ms frames on the main looper, lays the list
     * out at 1080×4000 and reads its texts. The last snapshot is returned even when done never
     * holds, so it can serve as the assertion message.
     */
    private fun shownWhen(list: RecyclerView, done: (List<String>) -> Boolean): List<String> {
        var shown = emptyList<String>()
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17)) }
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            shown = texts(list)
            if (done(shown)) break
            Thread.sleep(50)
        }
        return shown
    }

    // The banner heads the results; a tap turns on the offers filter, which takes the banner away and
    // heads the offers with the promotion's free-delivery count.
    @Test
    fun theBannerHeadsTheResultsAndOpensTheOffersWithTheirPromoText() {
        val events = CopyOnWriteArrayList<AnalyticsEvent>()
        // The field is given a new set made of the old sinks plus a recording sink; the existing
        // set is not modified.
        val sinks = Analytics::class.java.getDeclaredField("sinks").apply { isAccessible = true }
        val analytics = AppComponent.get().eventLogger()
        @Suppress("UNCHECKED_CAST")
        sinks.set(analytics, sinks.get(analytics) as Set<EventSink> + object : EventSink { override fun handle(event: AnalyticsEvent) { events += event } })
        val activity = Robolectric.buildActivity(
            SearchResultsActivity::class.java,
            SerpLauncherImpl().createIntent(app, SerpArgs.PostcodeArgs("EC1V 9AA")).setPackage(app.packageName),
        ).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_serp)
        val banner = app.getString(R.string.cheeky_tuesday_banner_text)
        // Matches the banner's event by its eventAction value.
        val tracked = { events.any { it.data["eventAction"] == "banner_cheeky_tuesday_promotion" } }
        val shown = shownWhen(list) { banner in it && "Clerkenwell Burger Co" in it && tracked() }
        // The banner must be the very first text shown, ahead of the restaurant rows.
        assertTrue(shown.toString(), shown.first() == banner && "Clerkenwell Burger Co" in shown && tracked())

        (0 until list.childCount).map(list::getChildAt).single { it.findViewById<View>(R.id.banner_title) != null }.performClick()

        // After the tap, waits for the banner to leave and for the free-delivery count to head the
        // list.
        val offers = shownWhen(list) { shown -> banner !in shown && shown.any { it.startsWith("1 restaurant with free delivery for you") } }
        // The offers filter also removes Clerkenwell Burger Co from the list.
        assertTrue(offers.toString(), banner !in offers && offers.any { it.startsWith("1 restaurant with free delivery for you") } && "Clerkenwell Burger Co" !in offers)
    }

    companion object {
        /**
         * These keys are the ones the datafile rolls out and the ones setUp waits on.
         */
        val FEATURES = listOf("feature_cheeky_tuesday_banner", "feature_cheeky_tuesday_serp_promo_text")
    }
}

/*
 * Opens one campaign link through the deep-link dispatcher activity and checks three things it
 * leads to: the screen started next, the URI handed to Adjust's appWillOpenUrl, and the Url event
 * carrying the link's path and query values. The Config shadows swap AdjustShadow and
 * FirebaseEventsShadow in for the real SDK calls. Their lists are cleared before the test, so only
 * this link's records are compared.
 */
package linknavigation

import android.content.Intent
import android.net.Uri
import android.os.Looper
import backend.BackendServer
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
import telemetry.FirebaseEventsShadow

// An outside link with campaign parameters: the dispatcher tracks its campaign (a Url event with the
// link's path and utm values) and hands the link to Adjust for attribution.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class, shadows = [TaskStackShadow::class, FirebaseEventsShadow::class, AdjustShadow::class])
class AdjustAttributionTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        BackendServer.shared().store().reset()
        FirebaseEventsShadow.logged.clear()
        // These lists live in AdjustShadow's companion object, so records from an earlier test
        // would otherwise still be in them.
        AdjustShadow.openedUrls.clear()
        AdjustShadow.events.clear()
    }

    @After
    fun end() = LocalApplication.endProcess()

    @Test
    fun aCampaignLinkIsTrackedAndHandedToAdjust() {
        val link = "https://renvalio.it/results?postcode=EC4M7RF&utm_source=newsletter&utm_medium=email&utm_campaign=spring&gclid=g42"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName)
        val activity = Robolectric.buildActivity(GlobalDeepLinkDispatcherActivity::class.java, intent).setup().get()
        // Polls up to 300 times, idling the main looper and sleeping 10 ms while the activity is
        // still running; once it has finished, the remaining rounds do nothing.
        repeat(300) { if (!activity.isFinishing) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }

        assertEquals("serp", shadowOf(app).nextStartedActivity.data!!.host)
        // The whole link reaches Adjust exactly once and unchanged, query included.
        assertEquals(listOf(link), AdjustShadow.openedUrls.map { it.toString() })
        val url = FirebaseEventsShadow.await("Url")
        assertEquals("/results", url.getString("path"))
        assertEquals("newsletter", url.getString("utm_source"))
        assertEquals("email", url.getString("utm_medium"))
        assertEquals("spring", url.getString("utm_campaign"))
        assertEquals("g42", url.getString("gclid"))
    }
}

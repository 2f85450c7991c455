/*
 * Drives the stamp cards screen in Robolectric: it opens the activity from a deep link intent,
 * selects the second tab, steps frames until the help web view shows, then calls the web view
 * client's callbacks by hand. Those callbacks check two things: the swap between the page and the
 * retry surface, and which links stay in the web view and which start another screen. The backend
 * store is reset and the country stored before the process is ended and the component rebuilt, so
 * that order matters.
 */
package payment

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import app.prefs.AppPreferences
import backend.BackendServer
import com.google.android.material.tabs.TabLayout
import com.renvalio.app.JEApplication
import com.renvalio.offers.R
import com.renvalio.offers.ui.TelleNiaActivity
import host.LocalApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

// The stamp cards' help tab (dispatcher://offers-stamps, then "How it works"): its web page runs in the
// intercepting web view client.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class StampCardsHelpTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * endProcess also runs mid-test, before initComponent, so the process ends both there and
     * after the test.
     */
    @After
    fun end() = LocalApplication.endProcess()

    @Test
    fun theHelpTabLoadsTheStampCardsPageAndTheTermsLinkOpensTheTermsScreen() {
        BackendServer.shared().store().reset()
        // Stamp cards run in the UK and AU only.
        AppPreferences.getInstance(app).edit().setCountryCode("UK").commit()
        // Ending the process after the preference commit means the component built next by
        // initComponent is made with the UK country already stored.
        LocalApplication.endProcess()
        (app as JEApplication).initComponent()
        // With frames paused, layout and drawing advance only as the loop below idles the main
        // looper, in 17 ms steps of about one frame each.
        ShadowChoreographer.setPaused(true)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://offers-stamps")).setPackage(app.packageName)
        val activity = Robolectric.buildActivity(TelleNiaActivity::class.java, intent).setup().get()
        // Index 1 is the second tab; the !! fails the test if the layout has fewer than two tabs.
        activity.findViewById<TabLayout>(R.id.stamps_tab_layout).getTabAt(1)!!.select()
        // A lambda, so each use looks the view up afresh: the help web view may not be in the
        // hierarchy until the tab's content is laid out.
        val web = { activity.findViewById<WebView>(R.id.stamps_help_web_view) }
        // At most 100 frames of 17 ms, about 1.7 seconds of looper time; if the view never shows,
        // the loop just ends and the checks below run anyway.
        for (frame in 0 until 100) {
            if (web()?.isShown == true) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17))
        }
        val page = shadowOf(web())
        assertEquals("http://127.0.0.1:18080/offers/stamp-cards", page.lastLoadedUrl)

        // A load error swaps the page for the retry surface (the failed load's own finish keeps it);
        // the next page that finishes swaps it back.
        val retry = activity.findViewById<View>(R.id.stamps_help_swipe_refresh)
        page.webViewClient.onReceivedHttpError(web(), null, null)
        page.webViewClient.onPageFinished(web(), page.lastLoadedUrl)
        // Compared as one list so a failure shows both visibilities at once: retry shown, page
        // hidden.
        assertEquals(listOf(true, false), listOf(retry.isShown, web().isShown))
        page.webViewClient.onPageFinished(web(), page.lastLoadedUrl)
        assertEquals(listOf(false, true), listOf(retry.isShown, web().isShown))

        // False means the web view loads the link itself, so pages under the stamp cards path stay
        // in the help tab.
        assertFalse(page.webViewClient.shouldOverrideUrlLoading(web(), "http://127.0.0.1:18080/offers/stamp-cards/faq"))
        // True means the client takes the link over and starts another activity, whose intent is
        // read next.
        assertTrue(page.webViewClient.shouldOverrideUrlLoading(web(), "http://127.0.0.1:18080/info/terms-and-conditions#tellenia-terms-conditions"))
        val terms = shadowOf(activity).nextStartedActivity
        assertEquals("dispatcher://legal-item", terms.dataString)
        // The web link's fragment does not reach the new screen's data URI; the legal item to show
        // travels as this extra instead.
        assertEquals("deep_link_terms_and_conditions", terms.getStringExtra("deep_link_legal_item"))
    }
}

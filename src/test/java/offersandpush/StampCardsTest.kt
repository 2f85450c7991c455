package offersandpush

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import app.di5.AppComponent
import app.prefs.AppPreferences
import auth.Credentials
import backend.BackendServer
import com.appboy.models.cards.ShortNewsCard
import com.braze.Braze
import com.renvalio.app.JEApplication
import com.renvalio.offers.R
import com.renvalio.offers.ui.TelleNiaActivity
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
import telemetry.FirebaseEventsShadow
import android.webkit.WebView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.time.Duration

// The stamp cards screen as Offers opens it: dispatcher://offers-stamps.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class, shadows = [FirebaseEventsShadow::class])
class StampCardsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Resets the shared backend store so accounts from earlier tests do not carry over.
        BackendServer.shared().store().reset()
        // Clears logged events so the view event searched for below is this test's.
        FirebaseEventsShadow.logged.clear()
    }

    @After
    fun end() {
        // Removes, by id, the two content cards the signed-in test adds, before the process is
        // ended.
        Braze.getInstance(app).removeContentCard("pizza")
        Braze.getInstance(app).removeContentCard("burger")
        LocalApplication.endProcess()
    }

    private fun inTheUk() {
        // Stamp cards run in the UK and AU only.
        AppPreferences.getInstance(app).edit().setCountryCode("UK").commit()
        // The country is written first; ending the process and calling initComponent again then
        // rebuilds the component with it.
        LocalApplication.endProcess()
        (app as JEApplication).initComponent()
    }

    private fun open(): TelleNiaActivity {
        // setPackage keeps resolution inside this app; the assertion checks that the manifest maps
        // the link to the stamps activity before it is built directly.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://offers-stamps")).setPackage(app.packageName)
        assertEquals(TelleNiaActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(TelleNiaActivity::class.java, intent).setup().get()
    }

    /**
     * Collects the text of each visible TextView under view, depth first; only each TextView's own
     * visibility is checked, not its parents'.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { view.visibility == View.VISIBLE }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun signedOutUsersAreAskedToLogInOnTheStampsTabAndTheHelpTabExplainsStamps() {
        inTheUk()
        val activity = open()
        // A bounded wait for the stamps tab to load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // The safe call makes a missing login button yield null, so the assertion fails instead of
        // throwing.
        assertEquals(true, activity.findViewById<View>(R.id.scaffold_login_button)?.isShown)
        // Re-evaluated on each call: the first SimpleV2 event whose action is view_tellenia, or
        // null.
        val viewed = { FirebaseEventsShadow.named("SimpleV2").firstOrNull { it.getString("eventAction") == "view_tellenia" } }
        // Up to 100 rounds of idle plus a 50 ms sleep, about five seconds, for the view event to
        // be logged.
        for (i in 0 until 100) if (viewed() == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } else break
        assertEquals("logged_out", viewed()?.getString("eventLabel"))

        // The "how it works" tab loads the stamp cards help page; back returns to the stamps tab.
        val tabs = activity.findViewById<TabLayout>(R.id.stamps_tab_layout)
        // The tab at index 1 is the help tab.
        assertEquals("How it works", tabs.getTabAt(1)!!.text.toString())
        tabs.getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        val pager = activity.findViewById<ViewPager2>(R.id.stamps_view_pager)
        assertEquals(1, pager.currentItem)
        val help = activity.findViewById<WebView>(R.id.stamps_help_web_view)
        // Only the end of the URL is checked, so the help page's host does not matter.
        assertEquals(true, shadowOf(help).lastLoadedUrl.endsWith("/offers/stamp-cards"))
        // Back from the help tab moves the pager to the first tab rather than finishing the
        // activity.
        activity.onBackPressed()
        assertEquals(0, pager.currentItem)
        assertEquals(false, activity.isFinishing)
    }

    @Test
    fun signedInUsersSeeTheirCardsReadyToClaimThenInProgressWithTheStampsCollected() {
        inTheUk()
        runBlocking {
            AppComponent.get().accountRepository.createAccount(
                Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false)
            )
        }
        val braze = Braze.getInstance(app)
        // This card has no is_ready_to_claim, and it is expected under In progress; its
        // earned_stamps value of 3 reappears in the row's content description.
        braze.addContentCard(ShortNewsCard("burger", "https://www.example.com/stamps/burger", mapOf("custom_card_type" to "stamp_card", "earned_stamps" to "3"), 0, "Burger Bar", "Collect 5 stamps", null))
        // An 8 by 8 PNG written to a temp file gives the pizza card an image at a local file URI.
        val logo = File.createTempFile("pizza", ".png").apply { outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // Ready to claim and carrying the logo, so it is expected as the first card row, right
        // after the Ready to claim header.
        braze.addContentCard(ShortNewsCard("pizza", "https://www.example.com/stamps/pizza", mapOf("custom_card_type" to "stamp_card", "is_ready_to_claim" to "true"), 0, "Pizza Place", "15% off your next order", logo.toURI().toString()))
        // The app bar's offset listener lays the header out again on every frame, so frames that move
        // the clock on by themselves would keep the looper busy: here each frame waits for idleFor.
        ShadowChoreographer.setPaused(true)
        val activity = open()
        // Looks the Braze content cards list up again on each call, since it may not exist until
        // the fragment is attached.
        val list = { activity.findViewById<RecyclerView>(com.appboy.ui.R.id.com_braze_content_cards_recycler) }
        // Loaded: the fragment's flipper shows the card list (its third child) once the least loading time is over.
        val loaded = { (list()?.parent?.parent as? ViewFlipper)?.displayedChild == 2 && list()!!.adapter!!.itemCount > 0 }
        // Up to 200 frames of 17 ms, about 3.4 seconds of looper time, stepped by hand while the
        // choreographer is paused.
        for (frame in 0 until 200) {
            if (loaded()) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17))
        }
        assertEquals(true, loaded())
        // Measures with unspecified specs, then lays out at 1080 by 4000 pixels so the recycler
        // creates child views for all four rows.
        val rows = list().apply { measure(0, 0); layout(0, 0, 1080, 4000) }
            .let { l -> (0 until l.childCount).map { l.getChildAt(it) } }

        val headersAndTitles = setOf("Ready to claim", "In progress", "Pizza Place", "Burger Bar")
        // Keeping only headers and titles ignores subtitles; rows 0 to 3 are the ready header, the
        // pizza card, the in-progress header and the burger card.
        assertEquals(listOf("Ready to claim", "Pizza Place", "In progress", "Burger Bar"), rows.flatMap { texts(it) }.filter { it in headersAndTitles })
        // Row 3 is the burger card; its description reports the 3 earned stamps.
        assertEquals(true, rows[3].contentDescription.contains("3 stamps collected"))
        // The card's image is its icon.
        val icon = rows[1].findViewById<ImageView>(R.id.stamps_item_icon)
        // The icon loads asynchronously: up to 100 rounds of 250 ms looper time plus a 20 ms real
        // sleep.
        for (i in 0 until 100) if (icon.drawable == null) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); Thread.sleep(20) }
        assertEquals(true, icon.drawable != null)
    }
}

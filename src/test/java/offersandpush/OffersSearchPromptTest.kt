/*
 * Runs the offers inbox as a UK install, with feature_empty_view_with_serp_cta_uk rolled out by a
 * saved datafile, a user signed in during setUp, and no cards, and checks the empty state's search
 * button. With an address saved through the saved-address repository, the button starts a serp
 * search with that address's postcode and free delivery. Without one, the button is absent and the
 * content cards list is shown.
 */
package offersandpush

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import app.di5.AppComponent
import app.prefs.AppPreferences
import auth.Credentials
import backend.BackendServer
import com.renvalio.offers.R
import com.renvalio.offers.ui.OffersActivity
import host.LocalApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

// The UK offers inbox without offers: with the local flag empty_view_with_serp_cta (on for the UK in the
// bundled features.json) and its experiment rolled out by a saved Optimizely datafile, the empty state
// offers a search for free delivery at the address searched last.
@RunWith(RobolectricTestRunner::class)
@Config(application = OffersSearchPromptTest.UkInstall::class)
class OffersSearchPromptTest {
    private val app = RuntimeEnvironment.getApplication()

    class UkInstall : LocalApplication() {
        override fun onCreate() {
            // Committed before super.onCreate, so the app starts as a UK install.
            AppPreferences.getInstance(this).edit().setCountryCode("UK").commit()
            // Rolls out the one feature, with an empty map for it, before the app reads the
            // datafile.
            saveDatafileRollingOut(mapOf("feature_empty_view_with_serp_cta_uk" to emptyMap()))
            super.onCreate()
        }
    }

    @Before
    fun setUp() {
        BackendServer.shared().store().reset()
        val component = AppComponent.get()
        // Waits up to 200 tries, 50 ms apart, for the rollout to be read, then clears the feature
        // store and signs in, so every test starts signed in.
        for (i in 0 until 200) {
            if (component.experimentManager.isFeatureEnabled2("feature_empty_view_with_serp_cta_uk")) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        component.featureStore.clear()
        runBlocking {
            component.accountRepository.createAccount(
                Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false)
            )
        }
    }

    @After
    fun end() = LocalApplication.endProcess()

    private fun open(): OffersActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://offers-list")).setPackage(app.packageName)
        val activity = Robolectric.buildActivity(OffersActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return activity
    }

    @Test
    fun theEmptyStateSearchesFreeDeliveryAtTheLastSearchedAddress() {
        var saved = false
        // The callback sets saved once the address is stored.
        AppComponent.get().savedAddressRepository.addAddress(null, "1 High St", null, null, "London", "N1 0PQ", 51.5, -0.1) { saved = true }
        // Polls up to 100 times, 20 ms apart; once saved is true, the remaining iterations do
        // nothing.
        for (i in 0 until 100) if (!saved) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        val activity = open()

        activity.findViewById<View>(R.id.offers_no_cards_cta).performClick()
        // The click starts an activity whose data is the search link.
        val search = shadowOf(app).nextStartedActivity.data!!
        assertEquals("serp", search.authority)
        // The postcode comes from the saved address, "N1 0PQ".
        assertEquals("N1 0PQ", search.getQueryParameter("postcode"))
        assertTrue(search.toString().contains("free_delivery"))
    }

    @Test
    fun withoutASearchedAddressTheEmptyStateHasNoSearch() {
        val activity = open()
        // findViewById returns null, so the button is not in the layout at all, rather than
        // hidden.
        assertNull(activity.findViewById<View>(R.id.offers_no_cards_cta))
        // The content cards list is still shown in its place.
        assertTrue(activity.findViewById<View>(com.appboy.ui.R.id.com_braze_content_cards_recycler).isShown)
    }
}

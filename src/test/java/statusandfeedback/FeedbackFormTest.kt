/*
 * startHomeInTheUk sets the country to UK, runs the app's start again, builds the splash, and then
 * builds Home from the first intent the splash starts; every test begins there. The form tests
 * resolve an intent to LorroviaFeedbackActivity through the package manager, build that activity
 * from it and read the fragment tagged formClientFragment. The campaign test fills Lorrovia's
 * campaign list itself, asks the service from FeedbackServiceModule to show the campaign for an
 * event, and then reads the fragment tagged campaign from Home.
 */
package statusandfeedback

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import app.di5.AppComponent as AC
import app.checkout.di4.FeedbackDispatcher
import app.feedback.FeedbackServiceModule
import app.prefs.AppPreferences
import campaign.Campaign
import campaign.Event
import campaign.TargetingOptionsModel
import com.lorrovia.sdk.ubform.Lorrovia
import rules.AndRule
import rules.EventNameRule
import backend.BackendServer
import com.google.android.material.navigation.NavigationView
import com.renvalio.app.JEApplication
import com.renvalio.app.R
import com.renvalio.feedback.LorroviaFeedbackActivity
import com.renvalio.home.HomeActivity
import com.renvalio.splash.ui.SplashActivity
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
import org.robolectric.shadows.ShadowToast
import java.time.Duration

// The in-app feedback form as a UK user reaches it (start, Home, drawer → Feedback), and the
// feedback campaigns the feedback director sends order events to.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class FeedbackFormTest {
    private val app = RuntimeEnvironment.getApplication() as JEApplication

    @After
    fun end() = LocalApplication.endProcess()

    @Test
    fun theDrawerOpensTheFeedbackFormAndItsCloseBroadcastEndsIt() {
        val home = startHomeInTheUk()
        // Runs the drawer's Feedback item without opening the drawer.
        home.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.feedback, 0)
        // The intent Home started is read from its shadow rather than launched.
        val intent = shadowOf(home).nextStartedActivity
        // Resolving through the package manager checks that the manifest routes this intent to the
        // feedback activity.
        assertEquals(LorroviaFeedbackActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(LorroviaFeedbackActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val form = activity.supportFragmentManager.findFragmentByTag("formClientFragment")!!
        assertFalse(activity.isFinishing)

        ((form.requireView() as ViewGroup).getChildAt(1) as Button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theOrderScreensFeedbackLinkLoadsItsOwnFormWithTheOrdersVariables() {
        startHomeInTheUk()
        val intent = FeedbackDispatcher().createFeedbackIntent(app, "map-feedback", hashMapOf("OrderId" to "1"))
        assertEquals(LorroviaFeedbackActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(LorroviaFeedbackActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val form = activity.supportFragmentManager.findFragmentByTag("formClientFragment")!!
        assertEquals("map-feedback", form.requireArguments().getString("formId"))
        // Lorrovia.customVariables is global SDK state, and it is expected to hold the order's
        // variables once the form has loaded.
        assertEquals(mapOf("OrderId" to "1"), Lorrovia.customVariables)
    }

    @Test
    fun aFormThatDoesNotLoadIsReportedAndItsScreenCloses() {
        startHomeInTheUk()
        // The feedback SDK loads no form without an id
        val intent = FeedbackDispatcher().createFeedbackIntent(app, " ")
        val activity = Robolectric.buildActivity(LorroviaFeedbackActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The expected text is read from the feedback module's string resource rather than written
        // as a literal.
        assertEquals(activity.getString(com.renvalio.feedback.R.string.lorrovia_passive_form_error), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anOrderEventShowsTheFormOfTheCampaignItsRuleTargets() {
        val home = startHomeInTheUk()
        // Clears any campaigns already held, so only the two added below can be chosen.
        Lorrovia.campaigns.clear()
        // Each campaign targets its event through a single event-name rule, and its form id is
        // "form-" plus the event, so "order_delivered" gives "form-order_delivered".
        fun campaign(event: String) = Campaign(event, "form-$event", TargetingOptionsModel(AndRule(arrayListOf(EventNameRule(Event(event)))), event, null))
        Lorrovia.campaigns += listOf(campaign("order_help"), campaign("order_delivered"))
        // Built directly from the app component's configuration and flags.
        val director = FeedbackServiceModule.provideFeedbackService(app, AC.get().appConfiguration, AC.get().lorroviaFlags)

        director.showCampaignDelayed(home, home.supportFragmentManager, hashMapOf("orderId" to "1"), 0, "order_delivered")
        // Runs whatever the call posted to the main looper before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle()

        val form = home.supportFragmentManager.findFragmentByTag("campaign")!!
        assertEquals("form-order_delivered", form.requireArguments().getString("formId"))
    }

    private fun startHomeInTheUk(): HomeActivity {
        // Called only for its side effect, so the shared backend exists before the app's start
        // runs.
        BackendServer.shared()
        AppPreferences.getInstance(app).edit().setCountryCode("UK").commit()
        // Runs the start again after the country change, so this start reads UK.
        app.onCreate()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val home = Robolectric.buildActivity(HomeActivity::class.java, awaitNextActivity()).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return home
    }

    private fun awaitNextActivity(): Intent {
        // At most 500 rounds, each moving the looper on 100 ms and sleeping 20 ms, returning the
        // first intent the app started.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("the splash opened nothing")
    }
}

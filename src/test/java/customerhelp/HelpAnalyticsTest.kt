/*
 * Drives the help screens end to end under Robolectric: a new account opens the help centre by
 * deep link, then the test clicks through a section, an article and the bot, and asks for an
 * agent. Firebase events are captured by FirebaseEventsShadow and read back through its await and
 * named helpers. The bot's status line is read by draining a LogQueue. The helpers until, find and
 * clickOpen keep pumping the main looper, because views and events appear only after queued work
 * runs. setUp empties the backend store and the captured events before each run, and end tears the
 * process down.
 */
package customerhelp

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.di5.AppComponent
import app.log.LogQueue
import auth.Credentials
import backend.BackendServer
import com.renvalio.helpcentre.R
import com.renvalio.helpcentre.ui.article.ArticleSectionActivity
import com.renvalio.helpcentre.ui.article.ArticleViewerActivity
import com.renvalio.helpcentre.ui.bot.BotActivity
import com.renvalio.helpcentre.ui.helpcentre.HelpCentreActivity
import host.LocalApplication
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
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
import java.time.Duration

// What the help screens report: the help centre's screen view and the bot's hand-over to an agent
// reach Firebase Analytics; the bot's hand-over status goes to the app's structured log.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class, shadows = [FirebaseEventsShadow::class])
class HelpAnalyticsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        BackendServer.shared().store().reset()
        FirebaseEventsShadow.logged.clear()
    }

    @After
    fun end() = LocalApplication.endProcess()

    /**
     * Searches depth first for the first TextView whose whole text equals text, visiting a group's
     * children in index order. It returns null when nothing matches, and an empty group also
     * yields null.
     */
    private fun find(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /**
     * Polls up to 200 times: each round advances the main looper's clock by 100 ms and then sleeps
     * 50 ms of real time, so work on other threads can post its results. The worst case is about
     * 10 s of real sleep. On timeout the failure message lists every captured Firebase event name
     * with its eventAction.
     */
    private fun until(what: String, done: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(50)
        }
        error("timed out waiting for $what; Firebase got ${FirebaseEventsShadow.logged.map { it.first + " " + it.second.getString("eventAction") }}")
    }

    /** Waits for the text on the activity's screen, clicks it (or the row holding it) and opens what it started. */
    private inline fun <reified A : Activity> clickOpen(activity: Activity, text: String): A {
        val root = activity.window.decorView
        var view: View? = null
        until("\"$text\"") {
            // Each pass measures and lays out the window at a fixed 1080 by 1920 size, so that
            // adapter-backed lists create their rows and row text becomes findable without a real
            // screen.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
            view = find(root, text)
            view != null
        }
        var v = view!!
        // Climbs from the matched text to the nearest ancestor that has a click listener, since a
        // row may hold the listener rather than its label. If no ancestor has one, the cast to
        // View fails at the top of the hierarchy and the test errors.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        // The click only records the intent it started. The target activity is then built from
        // that intent and fully set up here, typed as A.
        return Robolectric.buildActivity(A::class.java, shadowOf(activity).nextStartedActivity).setup().get()
    }

    /**
     * Waits until an event with this name and eventAction has been captured, then returns the
     * first such event's bundle.
     */
    private fun firebase(name: String, action: String): Bundle? {
        until("$name $action") { FirebaseEventsShadow.named(name).any { it.getString("eventAction") == action } }
        return FirebaseEventsShadow.named(name).first { it.getString("eventAction") == action }
    }

    @Test
    fun theHelpCentreAndItsBotReportWhatTheUserDoes() {
        // The account is created with runBlocking before any screen starts, so the help centre
        // opens signed in.
        runBlocking {
            AppComponent.get().accountRepository.createAccount(
                Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false))
        }
        val home = Robolectric.buildActivity(HelpCentreActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://help")).setPackage(app.packageName)).setup().get()
        // The screen view is awaited before any click, so it can only come from opening the help
        // centre itself.
        assertEquals("/help", FirebaseEventsShadow.await("HelpScreenEvent").getString("screen"))

        // Each step waits for its text on the current screen and returns the next activity, so
        // these three calls depend on this order.
        val section = clickOpen<ArticleSectionActivity>(home, "Payments")
        val viewer = clickOpen<ArticleViewerActivity>(section, "When will I get my refund?")
        val bot = clickOpen<BotActivity>(viewer, "Chat with our help bot")

        // the user asks for a person: the bot hands the chat over to an agent
        val input = bot.findViewById<EditText>(R.StubIds.et_bot_chat)
        until("the chat") { input.isShown }
        input.setText("I want to talk to an agent")
        bot.findViewById<View>(R.StubIds.iv_send_message).performClick()
        // Takes the first stored bot conversation as the one the send created; this holds because
        // setUp reset the store.
        val conversation = BackendServer.shared().store().collection("botConversations")[0].asJsonObject["id"].asString
        val queue = LogQueue()
        val lines = mutableListOf<JSONObject>()
        until("the bot's status line") {
            // Moves pending entries into lines, parsing each as JSON. It stops early when the head
            // entry is null or empty and leaves that entry queued for a later pass.
            while (queue.pendingCount() > 0 && !queue.peek().isNullOrEmpty()) lines += JSONObject(queue.poll()!!)
            lines.any { it.optString("Module") == "Bot" }
        }
        val status = lines.first { it.optString("Module") == "Bot" }
        assertEquals("TRANSFER_FROM_ACTION", status.getString("status"))
        assertEquals(conversation, status.getString("conversation_id"))
        // The hand-over's Firebase event must carry the eventLabel success.
        assertEquals("success", firebase("HelpEvent", "click_handover_to_livechat")!!.getString("eventLabel"))
    }
}

/*
 * Drives LivechatActivity with a bot hand-over intent and inspects the chat SDK's providers to see
 * what the chat started with. setUp initialises Firebase, builds the app component for the UK
 * local environment and resets the chat identity, so no visitor state carries over between tests.
 * handOver supplies the full set of extras. The tests check that the messaging screen is started
 * for a result only once, that ending the chat finishes the activity, that a later chat shows none
 * of the earlier chat's lines, and that replacing the chat launcher makes the screen close without
 * starting anything.
 */
package com.renvalio.help.livechat

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import app.config.Country
import app.config2.CountryEnvironment
import app.di5.AppComponent
import app.helpcentre.chat.HelpCentreChatLauncher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.google.firebase.provider.FirebaseInitProvider
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import zendesk.chat.Chat
import zendesk.chat.ChatSessionStatus
import zendesk.messaging.MessagingActivity

// Live chat with an agent, opened from the bot's hand-over: the chat starts with the visitor's
// department, tags, note and first message, and the screen closes when the chat ends.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LivechatActivityTest {

    @Before
    fun setUp() {
        // Firebase is initialised through its content provider before the component that relies on
        // it is built.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        AppComponent.create(RuntimeEnvironment.getApplication(), Country.UK, CountryEnvironment.LOCAL, false, false)
        Chat.INSTANCE.resetIdentity()
    }

    /**
     * Every extra uses the help dispatcher's key prefix. The tags list starts with a single tag,
     * food.
     */
    private fun handOver() = Intent(RuntimeEnvironment.getApplication(), LivechatActivity::class.java)
        .putExtra("com.renvalio.dispatcher.help.EXTRA_ORIGIN", "bot")
        .putExtra("com.renvalio.dispatcher.help.EXTRA_CHAT_DEPARTMENT", "Customer Care")
        .putExtra("com.renvalio.dispatcher.help.EXTRA_CHAT_MESSAGE", "My food is cold")
        .putExtra("com.renvalio.dispatcher.help.EXTRA_INITIAL_USER_QUERY", "cold food")
        .putExtra("com.renvalio.dispatcher.help.EXTRA_BOT_TRANSCRIPT", "user: my food is cold")
        .putExtra("com.renvalio.dispatcher.help.EXTRA_BOT_CONVERSATION_ID", "conv-7")
        .putExtra("com.renvalio.dispatcher.help.EXTRA_HELP_SESSION_ID", "hs-1")
        .putStringArrayListExtra("com.renvalio.dispatcher.help.EXTRA_CHAT_TAGS", arrayListOf("food"))

    @Test
    fun aHandOverStartsTheChatWithTheVisitorsContextAndEndingItClosesTheScreen() {
        // The activity is only created and started, not resumed, and this is enough for the chat
        // to begin.
        val controller = Robolectric.buildActivity(LivechatActivity::class.java, handOver()).create().start()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()

        assertEquals(MessagingActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component?.className)
        val providers = Chat.INSTANCE.providers()!!
        assertEquals("Customer Care", providers.chatProvider().department)
        // The tags run in this order: the given tag food, then Android, then the origin bot, then
        // the conversation id after bot_chat_, then the help session id after helpSessionId_.
        assertEquals(listOf("food", "Android", "bot", "bot_chat_conv-7", "helpSessionId_hs-1"), providers.profileProvider().visitorTags)
        // The note is "--" and a newline, then "Query: " with the initial query upper-cased to
        // COLD FOOD, then a blank line, then the bot transcript with a trailing newline.
        assertEquals("--\nQuery: COLD FOOD\n\nuser: my food is cold\n", providers.profileProvider().visitorNote)
        // The EXTRA_CHAT_MESSAGE value is sent as the chat's only message.
        assertEquals(listOf("My food is cold"), providers.chatProvider().chatState.messages)
        assertEquals(ChatSessionStatus.STARTED, providers.chatProvider().chatState.chatSessionStatus)
        assertFalse(activity.isFinishing)

        // Ending the chat, with a null callback, finishes the activity at once.
        providers.chatProvider().endChat(null)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun comingBackFromTheMessagingScreenOpensNoSecondOne() {
        val controller = Robolectric.buildActivity(LivechatActivity::class.java, handOver()).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()
        assertEquals(MessagingActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component?.className)

        // Takes the activity through a full stop and back to resume. The first start was already
        // consumed above, so a null here means nothing new was started.
        controller.pause().stop().restart().start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, shadowOf(activity).nextStartedActivityForResult)
    }

    @Test
    fun aChatAfterAnEndedOneShowsNoneOfTheEndedChatsLines() {
        Robolectric.buildActivity(LivechatActivity::class.java, handOver()).create().start()
        shadowOf(Looper.getMainLooper()).idle()
        // The first chat is ended before the second hand-over begins.
        Chat.INSTANCE.providers()!!.chatProvider().endChat(null)

        val next = Robolectric.buildActivity(LivechatActivity::class.java,
            handOver().putExtra("com.renvalio.dispatcher.help.EXTRA_CHAT_MESSAGE", "My order is late")).create().start()
        shadowOf(Looper.getMainLooper()).idle()
        // Launches the messaging screen with the intent the second activity started, so its
        // rendered lines can be read.
        val screen = Robolectric.buildActivity(MessagingActivity::class.java, shadowOf(next.get()).nextStartedActivityForResult.intent).setup().get()
        val lines = (screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as TextView
        // The first line shown is the new message, not the ended chat's "My food is cold".
        assertEquals("My order is late", lines.text.toString())
    }

    @Test
    fun withoutAChatAccountTheScreenClosesAtOnce() {
        val controller = Robolectric.buildActivity(LivechatActivity::class.java, handOver()).create()
        // The launcher is replaced between create and start, so start is the first step to use the
        // replacement.
        controller.get().helpCentreChatLauncher = HelpCentreChatLauncher(controller.get(), "")
        controller.start()
        // The activity is finishing right after start and has started no messaging screen.
        assertTrue(controller.get().isFinishing)
        assertEquals(null, shadowOf(controller.get()).nextStartedActivityForResult)
    }
}

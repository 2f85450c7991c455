/*
 * Runs help-centre journeys through real activities under Robolectric against the shared backend
 * server, whose store is reset before each test. The helpers work together. open checks that an
 * intent resolves to the expected activity and builds it. click lays the screen out, waits for a
 * text, clicks its nearest clickable ancestor and returns the intent that started. until pumps the
 * main looper between polls. orderHelp seeds a signed-in customer with a late order, and both it
 * and askTheBot return suppliers, so each call looks up the sheet or message list afresh.
 */
package com.renvalio.helpcentre.ui

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import android.widget.TextView
import app.analytics4.Analytics
import app.clock.AnalyticsEvent
import app.di5.AppComponent
import tracking.EventSink
import java.util.concurrent.CopyOnWriteArrayList
import auth.Credentials
import kotlinx.coroutines.runBlocking
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Instant
import java.time.temporal.ChronoUnit
import backend.BackendServer
import com.renvalio.helpcentre.R
import com.renvalio.helpcentre.ui.article.ArticleSectionActivity
import com.renvalio.helpcentre.ui.article.ArticleViewerActivity
import com.renvalio.helpcentre.ui.bot.BotActivity
import com.renvalio.helpcentre.ui.form.HelpFormActivity
import com.renvalio.helpcentre.ui.helpcentre.HelpCentreActivity
import com.renvalio.help.livechat.LivechatActivity
import zendesk.chat.Chat
import zendesk.chat.ChatSessionStatus
import zendesk.messaging.MessagingActivity
import host.LocalApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import androidx.recyclerview.widget.RecyclerView
import app.ui.decor.RightSpacingDecoration
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

// Help centre → a section → an article: the viewer shows the article with the contact actions the
// help server offers under it; "Email us" opens the contact form, the bot action the help bot.
// Help for an order runs the order's help flow step by step in a sheet.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class HelpJourneysTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Resets the backend store so data added by one test does not carry into the next;
     * helpRequest's single() depends on this.
     */
    @Before
    fun setUp() = BackendServer.shared().store().reset()

    @After
    fun end() = LocalApplication.endProcess()

    /**
     * Searches depth-first, in child order, for the first TextView whose text equals text exactly,
     * hidden views included. It returns null when nothing matches.
     */
    private fun find(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /** Waits for the text under root (the activity's screen by default) and clicks it (or the row holding it). */
    private fun click(activity: Activity, text: String, root: () -> View = { activity.window.decorView }): Intent? {
        var view: View? = null
        until("\"$text\" on ${activity.javaClass.simpleName}") {
            // Forces a measure and layout of the root at a fixed 1080×1920 on each poll, so lists
            // create views for newly bound rows before the search.
            root().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root().layout(0, 0, 1080, 1920)
            view = find(root(), text)
            view != null
        }
        var v = view!!
        // Climbs to the first ancestor with a click listener, since the text usually sits inside a
        // row that handles the click. Reaching the root with none fails on the cast.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        // The intent the click started, or null if it started none. Each call consumes it from the
        // shadow's queue.
        return shadowOf(activity).nextStartedActivity
    }

    private inline fun <reified A : Activity> open(intent: Intent?): A {
        // Resolving through the package manager proves the manifest routes the intent to A, not
        // merely that something was launched. A null intent or no match fails here.
        assertEquals(A::class.java.name, app.packageManager.resolveActivity(intent!!, 0)!!.activityInfo.name)
        // setup() takes the activity through create, start, resume and visible, so it is on screen
        // when returned.
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    private fun article(): ArticleViewerActivity {
        val home = open<HelpCentreActivity>(Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://help")).setPackage(app.packageName))
        val section = open<ArticleSectionActivity>(click(home, "Payments"))
        return open(click(section, "When will I get my refund?"))
    }

    /**
     * Creating the account is what leaves the app signed in for these journeys; runBlocking is
     * needed because createAccount suspends.
     */
    private fun signIn() = runBlocking {
        AppComponent.get().accountRepository.createAccount(
            Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false))
    }

    /**
     * Polls up to 200 times. Each round advances the main looper's clock by 100 ms and then sleeps
     * 50 ms of real time for background work, so the limit is 20 s of looper time. On timeout it
     * throws, naming what.
     */
    private fun until(what: String, done: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(50)
        }
        error("timed out waiting for $what")
    }

    /** A signed-in customer with a late order opens the help centre and one of its help flows. */
    private fun orderHelp(topic: String = "My order is late"): Pair<HelpCentreActivity, () -> View> {
        signIn()
        val store = BackendServer.shared().store()
        // Truncates to whole seconds so the ISO strings below carry no fractional part.
        val now = Instant.now().truncatedTo(ChronoUnit.SECONDS)
        store.add("orders", JsonObject().apply {
            // Ties the order to the account just created, the only one after the reset.
            add("consumerId", store.collection("accounts")[0].asJsonObject["id"])
            addProperty("tenant", "it")
            addProperty("restaurantId", "10001")
            addProperty("serviceType", "delivery")
            addProperty("status", "ON_ITS_WAY")
            // Placed 70 minutes ago and due 20 minutes ago, so the order is already overdue while
            // still on its way.
            addProperty("placedDate", now.minus(70, ChronoUnit.MINUTES).toString())
            addProperty("dueDate", now.minus(20, ChronoUnit.MINUTES).toString())
            add("customer", JsonObject().apply { addProperty("firstName", "Ada"); addProperty("phoneNumber", "07700900000") })
            add("products", JsonArray().apply {
                add(JsonObject().apply { addProperty("productId", "i-10001-1"); addProperty("quantity", 1) })
                add(JsonObject().apply { addProperty("productId", "i-10001-2"); addProperty("quantity", 2) })
            })
            add("deals", JsonArray())
        })
        val home = open<HelpCentreActivity>(Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://help")).setPackage(app.packageName))
        click(home, topic)
        // The sheet is a lambda rather than a view, so every call finds the flow fragment again;
        // it throws when no sheet is showing.
        val sheet = { (home.supportFragmentManager.findFragmentByTag("ChApiFlowFragment") as DialogFragment).requireView() }
        return home to sheet
    }

    /**
     * Counts only shown TextViews with this exact text, so copies that are not shown do not count.
     */
    private fun count(v: View, text: String): Int = when {
        v is TextView && v.isShown && v.text.toString() == text -> 1
        v is ViewGroup -> (0 until v.childCount).sumOf { count(v.getChildAt(it), text) }
        else -> 0
    }

    /**
     * Currency formatting puts a no-break space before the symbol; replacing it lets the test
     * compare against a plain space.
     */
    private fun refund(sheet: () -> View) = sheet().findViewById<TextView>(R.StubIds.message_body_posttext_amount).text.toString().replace('\u00a0', ' ')

    /**
     * The one help request the flow posted; single() fails on none or on several.
     */
    private fun helpRequest() = BackendServer.shared().store().collection("helpRequests").single().asJsonObject

    @Test
    fun anOrdersHelpFlowRunsStepByStep() {
        val (home, sheet) = orderHelp()
        // the order's topics and the call to its restaurant are listed once
        for (text in listOf("My order is late", "Something is missing", "Call the restaurant")) assertEquals(text, 1, count(home.window.decorView, text))
        // Answers the late-order flow's two steps; the flow fragment disappears once it completes.
        click(home, "I'll wait", sheet)
        click(home, "Good", sheet)
        val flow = { home.supportFragmentManager.findFragmentByTag("ChApiFlowFragment") as DialogFragment? }
        until("the end of the flow") { flow() == null }

        // a topic opened by mistake is left with back
        click(home, "Something was wrong with my food")
        until("the topic's first step") { find(sheet(), "Diavola") != null }
        // Presses back on the sheet's own dialog, which must dismiss the flow.
        flow()!!.requireDialog().onBackPressed()
        until("the sheet to close") { flow() == null }
    }

    @Test
    fun chatWithUsStartsALiveChatThatSendsWhatTheVisitorTypesAndEnds() {
        // Clears any chat identity left by an earlier test, so the visitor details checked below
        // come from this sign-in.
        Chat.INSTANCE.resetIdentity()
        val (home, sheet) = orderHelp()
        val livechat = open<LivechatActivity>(click(home, "Chat with us", sheet))
        val chat = Chat.INSTANCE.providers()!!
        assertEquals("Ada Lovelace", chat.profileProvider().visitorInfo.name)
        assertEquals("ada@example.com", chat.profileProvider().visitorInfo.email)
        assertEquals(ChatSessionStatus.STARTED, chat.chatProvider().chatState.chatSessionStatus)
        // Only the first two tags are pinned; any further tags are not checked.
        assertEquals(listOf("Android", "chapi_flow"), chat.profileProvider().visitorTags.take(2))

        // LivechatActivity starts the messaging screen for a result, and building it from that
        // intent runs the chat screen itself.
        val messaging = shadowOf(livechat).nextStartedActivityForResult.intent
        val screen = Robolectric.buildActivity(MessagingActivity::class.java, messaging).setup().get()
        val input = input(screen.window.decorView)!!
        input.setText("Still waiting for my pizza")
        click(screen, "Send")
        until("the message") { chat.chatProvider().chatState.messages.contains("Still waiting for my pizza") }

        click(screen, "End chat")
        // Ending the chat must finish both the messaging screen and the live-chat activity that
        // launched it.
        until("the chat to end") { screen.isFinishing && livechat.isFinishing }
    }

    @Test
    fun anInputStepPostsWhatTheCustomerWroteAndGoesOnToTheRefund() {
        val (home, sheet) = orderHelp("Something is missing")
        // Choosing an item and continuing leads to the free-text step.
        click(home, "Margherita", sheet)
        click(home, "Continue", sheet)
        until("the input step") { find(sheet(), "What was missing?") != null }
        val input = sheet().findViewById<EditText>(R.StubIds.input_textarea)
        val send = find(sheet(), "Send")!!
        "one".forEach { input.append(it.toString()) }
        // After "one", three characters typed one at a time so that each one goes through the text
        // watcher, Send is still disabled.
        assertFalse(send.isEnabled)
        " drink".forEach { input.append(it.toString()) }
        // After " drink", nine characters in all, Send is enabled.
        assertTrue(send.isEnabled)
        click(home, "Send", sheet)
        until("the refund step") { find(sheet(), "To my card") != null }
        // The typed text reaches the backend as the request's details.
        assertEquals("one drink", helpRequest()["details"].asString)
    }

    @Test
    fun anAnswerPastedInOneGoEnablesSend() {
        val (home, sheet) = orderHelp("Something is missing")
        click(home, "Margherita", sheet)
        click(home, "Continue", sheet)
        until("the input step") { find(sheet(), "What was missing?") != null }
        // A single setText, unlike the per-character typing in the test above, must also update
        // the Send state.
        sheet().findViewById<EditText>(R.StubIds.input_textarea).setText("one drink")
        assertTrue(find(sheet(), "Send")!!.isEnabled)
    }

    @Test
    fun aSelectionStepListsTheOrdersItemsAndRefundsTheChosenOnes() {
        val (home, sheet) = orderHelp("Something was wrong with my food")
        // each line with its price, in the order's currency as the refund
        until("the items") { find(sheet(), "9,50\u00a0€") != null && find(sheet(), "23,90\u00a0€") != null }
        // The items were found in the order's currency format: comma decimals and a no-break space
        // before €.
        click(home, "Diavola", sheet)
        click(home, "Continue", sheet)
        click(home, "They were cold", sheet)
        until("the refund step") { find(sheet(), "To my card") != null }
        // The refund is the whole Diavola line of quantity 2, 2 × 11,95 = 23,90; refund() has
        // already swapped the no-break space for a plain one.
        assertEquals("23,90 €", refund(sheet))
        click(home, "To my card", sheet)
        until("the refund's way") { helpRequest().has("refundMethod") }
        assertEquals("cold", helpRequest()["issue"].asString)
        assertEquals("card", helpRequest()["refundMethod"].asString)
        // Only the chosen product's id is posted, even though the order has two lines.
        assertEquals(listOf("i-10001-2"), helpRequest()["items"].asJsonArray.map { it.asJsonObject["id"].asString })
    }

    /**
     * Finds the first EditText depth-first, or null if the tree has none.
     */
    private fun input(v: View): EditText? = when (v) {
        is EditText -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { input(v.getChildAt(it)) }
        else -> null
    }

    @Test
    fun theContactFormSendsASupportRequest() {
        signIn()
        val form = open<HelpFormActivity>(click(article(), "Email us"))
        form.findViewById<EditText>(R.StubIds.subject_input_edittext).setText("Refund")
        form.findViewById<EditText>(R.StubIds.message_input_edittext).setText("My refund has not arrived.")
        val send = form.findViewById<View>(R.StubIds.button_send_request)
        // The button may enable only after some looper turns, so the test waits before clicking.
        until("the send button") { send.isEnabled }
        send.performClick()
        val requests = { BackendServer.shared().store().collection("supportRequests") }
        // Waits until the backend has stored exactly one support request.
        until("the support request") { requests().size() == 1 }
        assertEquals("My refund has not arrived.", requests()[0].asJsonObject["body"].asString)
    }

    @Test
    fun anArticleOffersTheContactFormAndTheBot() {
        val viewer = article()
        val title = viewer.findViewById<TextView>(R.StubIds.tv_article_title)
        // The title fills in after the article loads, so the test waits for non-empty text before
        // comparing.
        until("the article") { title.text.isNotEmpty() }
        assertEquals("When will I get my refund?", title.text.toString())

        // The started intent is checked by its component without opening the activity.
        val form = click(viewer, "Email us")!!
        assertEquals(HelpFormActivity::class.java.name, form.component!!.className)
        assertEquals(BotActivity::class.java.name, click(viewer, "Chat with our help bot")!!.component!!.className)
    }

    @Test
    fun theBotAnswersWithArticles() {
        val viewer = article()
        signIn()
        val bot = open<BotActivity>(click(viewer, "Chat with our help bot"))
        val input = bot.findViewById<EditText>(R.StubIds.et_bot_chat)
        until("the chat") { input.isShown }
        val list = bot.findViewById<View>(R.StubIds.rv_bot_list)
        // the chat opens with the bot's greeting, not a hand-over to an agent
        until("the greeting") { find(list, "Hi, I'm the help bot. What can I help you with?") != null }
        // The greeting must arrive without any row showing the literal free_text.
        assertNull(find(list, "free_text"))
        input.setText("late")
        bot.findViewById<View>(R.StubIds.iv_send_message).performClick()
        until("the answer") { find(list, "These articles may help: Where is my order?") != null }
        // the user's message in the user's bubble at the right edge, the bot's in the bot's right of its avatar
        bot.window.decorView.run { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
        // The x of v's left edge in window coordinates, meaningful after the 1080×1920 layout
        // forced just above.
        fun x(v: View) = IntArray(2).also(v::getLocationInWindow)[0]
        val mine = find(list, "late")!!
        val answer = find(list, "These articles may help: Where is my order?")!!
        // The row two levels above the bubble, whose right padding marks where the user's bubble
        // must end.
        val row = mine.parent.parent as View
        assertEquals(R.drawable.bg_bot_chat_bubble_user, mine.background?.let { shadowOf(it).createdFromResId })
        // Right alignment: the bubble's right edge equals the row's x + width − right padding.
        assertEquals(x(row) + row.width - row.paddingRight, x(mine) + mine.width)
        assertEquals(R.drawable.bg_bot_chat_bubble_bot, answer.background?.let { shadowOf(it).createdFromResId })
        val avatar = (answer.parent.parent as View).findViewById<View>(R.StubIds.iv_avatar_icon)
        // The bot's bubble starts at or after the avatar's right edge.
        assertTrue(x(answer) >= x(avatar) + avatar.width)
    }

    @Test
    fun aSignedOutCustomerGetsTheBotsErrorView() {
        val bot = open<BotActivity>(click(article(), "Chat with our help bot"))
        // With no signIn before opening, the bot shows its error view instead of the chat.
        until("the error view") { bot.findViewById<View>(R.StubIds.boom_error_view)?.isShown == true }
    }

    @Test
    fun theBotShowsTwoArticlesAsACarouselOfSpacedCards() {
        val viewer = article()
        signIn()
        val bot = open<BotActivity>(click(viewer, "Chat with our help bot"))
        val input = bot.findViewById<EditText>(R.StubIds.et_bot_chat)
        until("the chat") { input.isShown }
        input.setText("refund")
        bot.findViewById<View>(R.StubIds.iv_send_message).performClick()
        val list = bot.findViewById<View>(R.StubIds.rv_bot_list)
        var cards: RecyclerView? = null
        until("the lead text and the carousel's two cards") {
            val root = bot.window.decorView
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
            cards = bot.findViewById(R.StubIds.recycler_view_thumbnail)
            // Both must hold in the same poll: the lead text and exactly two card views in the
            // thumbnail carousel.
            find(list, "These articles may help:") != null && cards?.childCount == 2
        }
        val (first, second) = (0..1).map { cards!!.getChildAt(it) }
        assertEquals("Something is missing from my order", (first.findViewById<TextView>(R.StubIds.tv_thumbnail_title)).text.toString())
        assertEquals("When will I get my refund?", (second.findViewById<TextView>(R.StubIds.tv_thumbnail_title)).text.toString())
        // The first decoration is the spacing one whose gap is measured below.
        assertTrue(cards!!.getItemDecorationAt(0) is RightSpacingDecoration)
        val spacing = bot.resources.getDimensionPixelSize(com.renvalio.app.design.R.dimen.grid_8)
        // Adjacent cards are exactly grid_8 apart; for example, if the first ends at 700 px, the
        // second starts at 700 + spacing.
        assertEquals(first.right + spacing, second.left)
    }

    /** The bot chat of a customer who signs in (then has the data of setUp) on an article, sent the text; its list of messages. */
    private fun askTheBot(text: String, setUp: () -> Unit = {}): Pair<BotActivity, () -> View> {
        val viewer = article()
        signIn()
        // Runs after sign-in, so seeded data can reference the new account, and before the bot
        // opens, so the bot sees it.
        setUp()
        val bot = open<BotActivity>(click(viewer, "Chat with our help bot"))
        val input = bot.findViewById<EditText>(R.StubIds.et_bot_chat)
        until("the chat") { input.isShown }
        input.setText(text)
        bot.findViewById<View>(R.StubIds.iv_send_message).performClick()
        // The list is returned as a supplier and looked up anew on each call.
        return bot to { bot.findViewById<View>(R.StubIds.rv_bot_list) }
    }

    @Test
    fun theBotListsItsTopicsAsButtonsAndATappedOneAnswersWithItsArticleAndPicture() {
        val (bot, list) = askTheBot("help")
        until("the topics") { find(list(), "I can help with these topics:") != null }
        // The topic buttons live inside the message list, so click searches under that root.
        click(bot, "Payments", list)
        until("the article and its picture") {
            find(list(), "These articles may help: When will I get my refund?") != null && list().findViewById<View>(R.StubIds.iv_bot_image)?.isShown == true
        }
    }

    @Test
    fun askedAboutTheLastOrderTheBotShowsItsReceipt() {
        val store = BackendServer.shared().store()
        // Seeds two delivered orders for the account; the receipt expected is that of order-72,
        // the one placed later.
        val (_, list) = askTheBot("What was in my last order?") { for ((id, placed, lines) in listOf(
            Triple("order-71", "2026-01-02T19:00:00Z", listOf("i-10001-1" to 1)),
            Triple("order-72", "2026-01-03T19:00:00Z", listOf("i-10001-2" to 2, "i-10001-3" to 1)))) {
            store.add("orders", JsonObject().apply {
                addProperty("id", id)
                add("consumerId", store.collection("accounts")[0].asJsonObject["id"])
                addProperty("restaurantId", "10001")
                addProperty("serviceType", "delivery")
                addProperty("status", "DELIVERED")
                addProperty("placedDate", placed)
                add("products", JsonArray().apply { lines.forEach { (product, quantity) -> add(JsonObject().apply { addProperty("productId", product); addProperty("quantity", quantity) }) } })
            })
        } }
        until("the receipt") { list().findViewById<View>(R.StubIds.receipt_container) != null }
        val receipt = list().findViewById<View>(R.StubIds.receipt_container)
        fun text(id: Int) = receipt.findViewById<TextView>(id).text.toString()
        // Italian locale formatting makes the expected strings match the app's currency output,
        // no-break spaces included.
        val euros = { amount: Double -> java.text.NumberFormat.getCurrencyInstance(java.util.Locale.ITALY).format(amount) }
        assertEquals("Bella Napoli" to "Order 72", text(R.StubIds.tv_receipt_header) to text(R.StubIds.tv_receipt_title))
        val rows = receipt.findViewById<ViewGroup>(R.StubIds.receipt_items_container)
        // Only the later order's lines appear, 2× i-10001-2 and 1× i-10001-3, each with its line
        // price.
        assertEquals(listOf("2x Diavola" to euros(23.9), "1x Garlic Bread" to euros(4.25)), (0 until rows.childCount).map {
            val row = rows.getChildAt(it)
            row.findViewById<TextView>(R.StubIds.tv_item_title).text.toString() to row.findViewById<TextView>(R.StubIds.tv_item_price).text.toString()
        })
        // The expected total, 30,14, is 1,99 more than the two lines' sum of 23,90 + 4,25 = 28,15.
        assertEquals(euros(30.14), text(R.StubIds.tv_receipt_total))
    }

    @Test
    fun theOpenBotChatsNotificationEndsTheChat() {
        val viewer = article()
        signIn()
        val bot = open<BotActivity>(click(viewer, "Chat with our help bot"))
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Opening the bot posts a notification under this fixed id.
        val chat = notifications.getNotification(589137513)!!
        assertEquals("Help assistant", chat.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // The notification offers exactly one action.
        val endChat = chat.actions.single()
        assertEquals("End chat", endChat.title.toString())

        // Fires the action's PendingIntent just as a tap would.
        endChat.actionIntent.send()
        until("the chat to end") { bot.isFinishing }
        // Ending the chat also cancels the notification.
        assertNull(notifications.getNotification(589137513))
    }

    /** Records what the app's analytics hands its sinks from now on. */
    private fun recordEvents(): List<AnalyticsEvent> {
        // A copy-on-write list, so sinks called on other threads can add events while the test
        // reads them.
        val events = CopyOnWriteArrayList<AnalyticsEvent>()
        // the recorder goes first among the sinks, so what the others do with an event cannot keep it away
        val field = Analytics::class.java.getDeclaredField("sinks").apply { isAccessible = true }
        // The private sinks field is read and replaced by reflection on the app's own Analytics
        // instance.
        val analytics = AppComponent.get().eventLogger()
        @Suppress("UNCHECKED_CAST")
        val others = field.get(analytics) as Set<EventSink>
        // Replaces the set with an ordered LinkedHashSet that holds the recorder first and then
        // every existing sink, so the others still receive events.
        field.set(analytics, LinkedHashSet<EventSink>().apply {
            add(object : EventSink { override fun handle(event: AnalyticsEvent) { events += event } })
            addAll(others)
        })
        return events
    }

    @Test
    fun theHelpCentreAndTheArticlesItOpensAreTrackedAsScreens() {
        val events = recordEvents()
        article()
        fun screens() = events.filter { it.type == "HelpScreenEvent" }.map { it.data["screen"] }
        // Pumps the looper up to 200 times until two screen events arrive. Unlike until, it does
        // not throw on timeout, so the assertion below reports the miss.
        for (i in 0 until 200) if (screens().size < 2) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

        // The article's screen path carries its id and a slug of its title, with the question mark
        // turned into a trailing dash.
        assertEquals(listOf("/help", "/help/article/360003/when-will-i-get-my-refund-"), screens())
    }
}

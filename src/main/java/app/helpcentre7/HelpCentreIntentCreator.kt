/*
 * Builds the Intents that open each help screen: articles, sections, the bot, the help form,
 * livechat, URLs and the dialer. The class holds no state. Most extras use the private keys in the
 * companion, while the help-form order id and all livechat extras use key strings written inline.
 * Some builders add to others: createEventBotIntent starts from createBotIntent and overwrites two
 * of its extras, and createDefaultLivechatIntent and createBotTranscriptIntent both go through
 * createLivechatIntent. Every extra is put even when its value is null.
 */
package app.helpcentre7

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.renvalio.help.livechat.LivechatActivity
import com.renvalio.helpcentre.model.OrderWrapper
import com.renvalio.helpcentre.model.articles.HelpQueryType
import com.renvalio.helpcentre.ui.article.ArticleSectionActivity
import com.renvalio.helpcentre.ui.article.ArticleViewerActivity
import com.renvalio.helpcentre.ui.bot.BotActivity
import com.renvalio.helpcentre.ui.form.HelpFormActivity
import com.renvalio.helpcentre.ui.helpcentre.HelpCentreActivity
import helpcentre.content.Section

class HelpCentreIntentCreator {

    fun createViewUriIntent(uri: String) =
        Intent(Intent.ACTION_VIEW, Uri.parse(uri))

    fun createArticleSectionIntent(context: Context, section: Section): Intent {
        val intent = Intent(context, ArticleSectionActivity::class.java)
        intent.putExtra(EXTRA_SECTION_ID, section.id)
        return intent
    }

    fun createBotIntent(
        context: Context,
        message: String?,
        orderId: String? = null,
        tags: List<String> = emptyList()
    ): Intent {
        // Runs on every call, including calls that come through createEventBotIntent.
        // createFreeTextBotIntent does not make this call.
        text.TextManager.reset()
        val intent = Intent(context, BotActivity::class.java)
        intent.putExtra(EXTRA_MESSAGE, message)
        // A null message becomes "free_text", the same value as FREE_TEXT_QUERY.
        intent.putExtra(EXTRA_INITIAL_QUERY, message ?: "free_text")
        intent.putExtra(EXTRA_MESSAGE_TYPE, "message")
        intent.putExtra(EXTRA_DEPARTMENT, orderId)
        // Copied into an ArrayList because putStringArrayListExtra accepts only that type.
        intent.putStringArrayListExtra(EXTRA_TAGS, ArrayList(tags))
        return intent
    }

    fun createFreeTextBotIntent(context: Context): Intent {
        val intent = Intent(context, BotActivity::class.java)
        // Sets only the initial query, with no message, type or tags, so the receiver sees null
        // for those extras.
        intent.putExtra(EXTRA_INITIAL_QUERY, FREE_TEXT_QUERY)
        return intent
    }

    fun createEventBotIntent(
        context: Context,
        event: String?,
        query: String?,
        orderId: String?,
        tags: List<String>
    ): Intent {
        // The event is passed in as the message. The two lines below then replace the type and the
        // initial query. A null query stays null here: event "order_late" with query null gives
        // EXTRA_INITIAL_QUERY null, not "free_text".
        val intent = createBotIntent(context, event, orderId, tags)
        intent.putExtra(EXTRA_MESSAGE_TYPE, "event")
        intent.putExtra(EXTRA_INITIAL_QUERY, query)
        return intent
    }

    fun createHelpCentreIntent(
        context: Context,
        orderId: String? = null
    ): Intent {
        val intent = Intent(context, HelpCentreActivity::class.java)
        intent.putExtra(EXTRA_ORDER_ID, orderId)
        return intent
    }

    fun createHelpFormIntent(
        context: Context,
        message: String? = null,
        queries: List<HelpQueryType> = emptyList(),
        orderId: String? = null
    ): Intent {
        val intent = Intent(context, HelpFormActivity::class.java)
        intent.putExtra(EXTRA_MESSAGE, message)
        // The order id goes under a help-form key rather than EXTRA_ORDER_ID.
        intent.putExtra("com.renvalio.helpcentre.ui.form.EXTRA_ORDER_ID", orderId)
        // putParcelableArrayListExtra requires HelpQueryType to be Parcelable.
        intent.putParcelableArrayListExtra(EXTRA_QUERIES, ArrayList(queries))
        return intent
    }

    fun createOrderUrlIntent(context: Context, url: String, order: OrderWrapper?): Intent {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Limits resolution of the implicit VIEW intent to activities in this app's own package.
        intent.setPackage(context.applicationContext.packageName)

        // The order extra is added only when an order is present.
        order?.let { intent.putExtra(EXTRA_ORDER, order) }

        return intent
    }

    fun createLivechatIntent(
        context: Context,
        origin: String,
        departmentId: String? = null,
        message: String? = null,
        notes: String? = null,
        tags: List<String> = emptyList(),
        sessionId: String?,
        orderId: String?
    ): Intent {
        val intent = Intent(context, LivechatActivity::class.java)
        intent.putExtra("com.renvalio.dispatcher.help.EXTRA_CHAT_DEPARTMENT", departmentId)
        intent.putExtra("com.renvalio.dispatcher.help.EXTRA_ORIGIN", origin)
        intent.putExtra("com.renvalio.dispatcher.help.EXTRA_CHAT_NOTES", notes)
        intent.putExtra("com.renvalio.dispatcher.help.EXTRA_CHAT_MESSAGE", message)
        intent.putStringArrayListExtra("com.renvalio.dispatcher.help.EXTRA_CHAT_TAGS", ArrayList(tags))
        intent.putExtra("com.renvalio.dispatcher.help.EXTRA_ORDER_ID", orderId)
        intent.putExtra("com.renvalio.dispatcher.help.EXTRA_HELP_SESSION_ID", sessionId)

        return intent
    }

    fun createDefaultLivechatIntent(
        context: Context,
        origin: String,
        helpSessionId: String?,
        orderId: String?
    ): Intent {
        // Named arguments leave the department, message and notes null and the tags empty.
        return createLivechatIntent(
            context,
            origin,
            sessionId = helpSessionId,
            orderId = orderId
        )
    }

    fun createBotTranscriptIntent(
        context: Context,
        userNotes: String?,
        departmentId: String?,
        message: String?,
        transcript: String?,
        initialUserQuery: String?,
        conversationId: String?,
        tags: List<String>,
        helpSessionId: String,
        orderId: String
    ): Intent {
        // The positional arguments follow the parameter order of createLivechatIntent: userNotes
        // fills notes, and origin is always "bot".
        val livechatIntent = createLivechatIntent(
            context,
            "bot",
            departmentId,
            message,
            userNotes,
            tags,
            helpSessionId,
            orderId
        )
        livechatIntent.putExtra("com.renvalio.dispatcher.help.EXTRA_BOT_CONVERSATION_ID", conversationId)
        livechatIntent.putExtra("com.renvalio.dispatcher.help.EXTRA_BOT_TRANSCRIPT", transcript)
        livechatIntent.putExtra("com.renvalio.dispatcher.help.EXTRA_INITIAL_USER_QUERY", initialUserQuery)
        return livechatIntent
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in, and needs no call permission. The
     * number is not encoded, so "0123" becomes "tel:0123".
     */
    fun createDialIntent(phoneNumber: String): Intent =
        Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))

    /** Online support without an article in mind: the help centre home. */
    fun createArticleIntent(context: Context): Intent = createHelpCentreIntent(context)

    fun createArticleIntent(context: Context, articleId: String): Intent =
        Intent(context, ArticleViewerActivity::class.java).apply {
            // toLong throws NumberFormatException for a non-numeric id. "360" is stored as 360L.
            putExtra(EXTRA_ARTICLE_ID, articleId.toLong())
        }

    /**
     * The keys are private, so any receiver must use the same literal strings; ArticleViewHolder
     * does this for the article id.
     */
    companion object {
        private const val EXTRA_ORDER = "com.renvalio.helpcentre.HelpCentreIntentCreator.EXTRA_ORDER"
        private const val EXTRA_ORDER_ID = "com.renvalio.helpcentre.HelpCentreIntentCreator.EXTRA_ORDER_ID"
        private const val EXTRA_MESSAGE = "com.renvalio.helpcentre.HelpCentreIntentCreator.EXTRA_MESSAGE"
        private const val EXTRA_MESSAGE_TYPE = "com.renvalio.helpcentre.HelpCentreIntentCreator.EXTRA_MESSAGE_TYPE"
        private const val EXTRA_INITIAL_QUERY = "com.renvalio.helpcentre.HelpCentreIntentCreator.EXTRA_INITIAL_QUERY"
        private const val EXTRA_DEPARTMENT = "com.renvalio.helpcentre.HelpCentreIntentCreator.EXTRA_DEPARTMENT"
        private const val EXTRA_SECTION_ID = "com.renvalio.helpcentre.HelpCentreIntentCreator.EXTRA_SECTION_ID"
        private const val EXTRA_ARTICLE_ID = "com.renvalio.helpcentre.HelpCentreIntentCreator.EXTRA_ARTICLE_ID"
        private const val EXTRA_TAGS = "com.renvalio.helpcentre.HelpCentreIntentCreator.EXTRA_TAGS"
        private const val EXTRA_QUERIES = "com.renvalio.helpcentre.HelpCentreIntentCreator.EXTRA_QUERIES"

        private const val FREE_TEXT_QUERY = "free_text"
    }
}

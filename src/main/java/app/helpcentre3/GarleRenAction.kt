/*
 * Describes one help-centre action parsed by Gson and routes it by its type to a HelpCentreActions
 * listener. The tag, data and query-type fields are nullable in JSON but exposed through getters
 * that read null as empty. dispatchAction makes at most one listener call for each action, and
 * perform and dispatch simply forward to it. launchHelpIntent starts an order-url intent and falls
 * back to a plain view intent for the same url.
 */
package app.helpcentre3

import android.content.ActivityNotFoundException
import android.content.Context
import app.crashlog.AppLog
import app.helpcentre7.HelpCentreIntentCreator
import com.renvalio.helpcentre.model.OrderWrapper
import com.renvalio.helpcentre.model.articles.HelpQueryType
import com.renvalio.helpcentre.model.garleren.ActionType
import com.renvalio.helpcentre.model.garleren.ButtonVariant
import helpcentre.ui.HelpCentreActions

data class GarleRenAction(
    @com.google.gson.annotations.SerializedName("id") val id: String,
    @com.google.gson.annotations.SerializedName("title") val title: String,
    @com.google.gson.annotations.SerializedName("preText") val preText: List<String> = emptyList(),
    @com.google.gson.annotations.SerializedName("postText") val postText: List<String> = emptyList(),
    @com.google.gson.annotations.SerializedName("type") val type: ActionType,
    @com.google.gson.annotations.SerializedName("buttonType") val buttonType: ButtonVariant,
    @com.google.gson.annotations.SerializedName("value") val value: String,
    @com.google.gson.annotations.SerializedName("action") val action: String,
    @com.google.gson.annotations.SerializedName("department") val department: String? = null,
    @com.google.gson.annotations.SerializedName("tags") private val _tags: List<String>? = emptyList(),
    @com.google.gson.annotations.SerializedName("notes") val notes: String? = null,
    @com.google.gson.annotations.SerializedName("buttonEvent") val buttonEvent: ButtonEvent? = null,
    @com.google.gson.annotations.SerializedName("data") private val _data: Map<String, Any?>? = emptyMap(),
    @com.google.gson.annotations.SerializedName("queryTypes") private val _queries: List<HelpQueryType>? = emptyList()
) {
    /**
     * Null _tags, and likewise _data and _queries below, read as empty, so callers never see null.
     */
    val tags: List<String>
        get() = _tags.orEmpty()

    val data: Map<String, Any?>
        get() = _data.orEmpty()

    val queryTypes: List<HelpQueryType>
        get() = _queries.orEmpty()

    /**
     * Prints the underscore backing fields rather than the non-null getters, so a null taken from
     * JSON shows as null here.
     */
    override fun toString(): String =
        "Action(id=$id, title=$title, preText=$preText, postText=$postText, type=$type, buttonType=$buttonType, " +
            "value=$value, action=$action, department=$department, _tags=$_tags, notes=$notes, " +
            "buttonEvent=$buttonEvent, _data=$_data, _queries=$_queries)"

    companion object {

        /**
         * Most branches pass action.action as the single target. CHATBOT and LIVECHAT add
         * department and tags, and LIVECHAT also adds notes. CHAPI_POST adds data, while MAIL
         * passes only queryTypes. LOGIN, END_FLOW, CLOSE_MODAL and FAQ pass nothing, and DEFERRED
         * hands the whole action back to the listener. Any other type is ignored.
         */
        fun dispatchAction(
            listener: HelpCentreActions,
            action: GarleRenAction
        ) {
            when (action.type) {
                ActionType.CALL               -> listener.callPhone(action.action)
                ActionType.CHATBOT            -> listener.openChatWithBot(action.action, action.department, action.tags)
                ActionType.LINK               -> listener.openWebLink(action.action)
                ActionType.HELP_ARTICLE_LINK  -> listener.openArticle(action.action)
                ActionType.LIVECHAT           -> listener.contactSupport(action.action, action.department, action.notes, action.tags)
                ActionType.LOGIN              -> listener.pickOrder()
                ActionType.END_FLOW           -> listener.completeFlow()
                ActionType.OPEN_MODAL         -> listener.showModal(action.action)
                ActionType.CLOSE_MODAL        -> listener.cancelFlow()
                ActionType.DEFERRED           -> listener.handleAction(action)
                ActionType.CHAPI_GET          -> listener.openUrl(action.action)
                ActionType.CHAPI_POST         -> listener.startApiFlow(action.action, action.data)
                ActionType.MAIL               -> listener.searchArticles(action.queryTypes)
                ActionType.FAQ                -> listener.openFaqList()
                else                          -> Unit
            }
        }

        /**
         * Alias of dispatchAction, as is dispatch below.
         */
        fun perform(listener: HelpCentreActions, action: GarleRenAction) = dispatchAction(listener, action)

        fun dispatch(listener: HelpCentreActions, action: GarleRenAction) = dispatchAction(listener, action)

        fun launchHelpIntent(
            context: Context,
            helpCentreIntentCreator: HelpCentreIntentCreator,
            url: String,
            wrapper: OrderWrapper?
        ) {
            // If no activity handles the order-url intent, the error is logged and a view intent
            // for the same url is started; an exception from that second start goes back to the
            // caller.
            try {
                context.startActivity(helpCentreIntentCreator.createOrderUrlIntent(context, url, wrapper))
            } catch (notFound: ActivityNotFoundException) {
                AppLog.warn(notFound.message ?: "")

                context.startActivity(helpCentreIntentCreator.createViewUriIntent(url))
            }
        }

        /**
         * Alias of launchHelpIntent.
         */
        fun open(context: Context, helpCentreIntentCreator: HelpCentreIntentCreator, url: String, wrapper: OrderWrapper?) =
            launchHelpIntent(context, helpCentreIntentCreator, url, wrapper)
    }
}

/*
 * Carries out help-centre actions in the Android UI around parentFragment: it starts activities
 * built by helpCentreIntentCreator, adds API-flow fragments to the parent's fragment manager,
 * shows modal dialogs and posts results to the fragment tagged "CHAPI_FLOW". parentFragment is
 * lateinit and most methods read it, so it must be assigned before any action runs. urlFilter and
 * remoteActionHandler gate openUrl and startApiFlow. onDismiss runs after actions that leave the
 * screen or end a flow. handleAction passes this handler to deferredActionHandler, so deferred
 * actions come back through these same methods.
 */
package helpcentre.ui

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import app.helpcentre.presenter.HelpCentreContract
import app.helpcentre3.GarleRenAction
import app.helpcentre3.StepResponse
import app.helpcentre7.HelpCentreIntentCreator
import app.crashlog.AppLog
import app.destination.AccountDestination
import app.navigation2.Navigator
import garleren.action.ActionHandler
import com.renvalio.helpcentre.R
import com.renvalio.helpcentre.model.articles.HelpQueryType
import com.renvalio.helpcentre.ui.article.FaqArticleListActivity
import com.renvalio.helpcentre.ui.order.chapi.GarleRenApiFlowDialogFragment
import com.renvalio.helpcentre.ui.order.chapi.GarleRenApiFlowFragment
import phone.PhoneDialer

open class HelpCentreActionHandler(
    open val helpCentreConfiguration: HelpCentreContract,
    open val navigator: Navigator,
    open val deferredActionHandler: ActionHandler,
    open val helpCentreIntentCreator: HelpCentreIntentCreator,
) : HelpCentreActions {

    /**
     * Host whose context, activity and fragment managers every UI action uses; reading it before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var parentFragment: Fragment
    /**
     * Step responses keyed by modal key, looked up by showModal; empty by default, so every modal
     * is reported as missing until this is set.
     */
    var modals: Map<String, StepResponse> = mapOf()
    var urlFilter: (String) -> Boolean = { true }
    /**
     * Returns whether an API flow may start and the data to post. The default allows every flow
     * but returns an empty map, so startApiFlow posts no data unless this is replaced.
     */
    var remoteActionHandler: ((String, Map<String, Any?>) -> Pair<Boolean, Map<String, Any?>>) = { _: String, _: Map<String, Any?> ->
        Pair(
            true,
            mapOf(),
        )
    }
    /**
     * Called after openWebLink, openArticle, searchArticles, cancelFlow, completeFlow and
     * contactSupport, but not after the other actions.
     */
    var onDismiss: () -> Unit = {}

    override fun openUrl(url: String) {
        // A URL rejected by urlFilter is dropped silently.
        if (!urlFilter(url)) return

        // Runs the URL as a GET flow with no data; add(fragment, tag) attaches it without a
        // container view, beside parentFragment in the parent's manager.
        val fragment: Fragment = GarleRenApiFlowFragment.createWithData(url, "GET")
        parentFragment.parentFragmentManager.beginTransaction()
            .add(fragment, "ChApiFlowFragment")
            .commit()
    }

    override fun callPhone(phoneNumber: String) {
        val context: Context = parentFragment.requireContext()

        PhoneDialer.dial(context, phoneNumber)
    }

    override fun showModal(modalKey: String) {
        // The !! below relies on this containsKey check, and StepResponse values are non-null.
        if (modals.containsKey(modalKey)) {
            GarleRenApiFlowDialogFragment.newInstance(modals[modalKey]!!).show(
                parentFragment.childFragmentManager,
                "HelpModal",
            )
        } else {
            // An unknown key only logs a warning; no dialog appears.
            AppLog.warn("Modal key not found$modalKey -- ${modals.size}")
        }
    }

    override fun openFaqList() {
        val intent = Intent(parentFragment.context, FaqArticleListActivity::class.java)
        parentFragment.requireActivity().startActivity(intent)
    }

    override fun openChatWithBot(
        message: String?,
        chatTopic: String?,
        tags: List<String>,
    ) {
        // A null message falls back to a localized string built from the configured order.
        val welcomeMessageId: String = message
            ?: parentFragment.getString(R.string.label_order_to_bot_message, helpCentreConfiguration.order)

        parentFragment.requireActivity().startActivity(
            helpCentreIntentCreator.createEventBotIntent(
                parentFragment.requireActivity(),
                welcomeMessageId,
                chatTopic,
                "order_details",
                tags,
            ),
        )
    }

    override fun pickOrder() {
        // Opens the account destination from the host activity for a result with request code
        // 13613.
        navigator.navigateForResult(parentFragment.requireActivity(), AccountDestination(), 13613)
    }

    override fun openWebLink(url: String) {
        GarleRenAction.launchHelpIntent(
            parentFragment.requireContext(),
            helpCentreIntentCreator,
            url,
            helpCentreConfiguration.order,
        )

        onDismiss.invoke()
    }

    override fun openArticle(articleId: String) {
        parentFragment.requireActivity().startActivity(
            helpCentreIntentCreator.createArticleIntent(parentFragment.requireActivity(), articleId),
        )

        onDismiss.invoke()
    }

    override fun startApiFlow(url: String, remoteData: Map<String, Any?>) {
        // Only filteredData is posted; the original remoteData is not used when the flow goes
        // ahead.
        val (flowAllowed, filteredData) = remoteActionHandler(url, remoteData)

        // A refused flow does nothing and, unlike cancelFlow, does not call onDismiss.
        if (flowAllowed) {
            val fragment: Fragment = GarleRenApiFlowFragment.createWithData(url, "POST", filteredData)
            parentFragment.parentFragmentManager.beginTransaction()
                .add(fragment, "ChApiFlowFragment")
                .commit()
        }
    }

    override fun searchArticles(queries: List<HelpQueryType>) {
        // Opens the help form with an empty second argument, the given queries and the configured
        // order id.
        parentFragment.requireActivity().startActivity(
            helpCentreIntentCreator.createHelpFormIntent(parentFragment.requireActivity(), "", queries, helpCentreConfiguration.orderId),
        )

        onDismiss.invoke()
    }

    override fun cancelFlow() {
        // setFragmentResult posts under request key "CHAPI_FLOW" through the found fragment's
        // parent manager; if no fragment has that tag, nothing is posted, but onDismiss still
        // runs.
        parentFragment.parentFragmentManager.findFragmentByTag("CHAPI_FLOW")?.let {
            it.setFragmentResult("CHAPI_FLOW", bundleOf("RESULT_KEY_CANCEL" to true))
        }

        onDismiss.invoke()
    }

    override fun completeFlow() {
        // Same lookup as cancelFlow, but the bundle carries RESULT_KEY_ORDER_UPDATE instead of
        // RESULT_KEY_CANCEL.
        parentFragment.parentFragmentManager.findFragmentByTag("CHAPI_FLOW")?.let {
            it.setFragmentResult(
                "CHAPI_FLOW",
                bundleOf("RESULT_KEY_ORDER_UPDATE" to true),
            )
        }

        onDismiss.invoke()
    }

    override fun handleAction(action: GarleRenAction) {
        deferredActionHandler.handle(action, this)
    }

    override fun contactSupport(
        subject: String?,
        message: String?,
        chatTopic: String?,
        tags: List<String>,
    ) {
        // Builds the live-chat intent with source "chapi_flow" and with the contact title and
        // order id from the configuration.
        parentFragment.requireActivity().startActivity(
            helpCentreIntentCreator.createLivechatIntent(
                parentFragment.requireActivity(),
                "chapi_flow",
                message,
                subject,
                chatTopic,
                tags,
                helpCentreConfiguration.contactTitle,
                helpCentreConfiguration.orderId,
            ),
        )

        onDismiss.invoke()
    }
}

/*
 * Handles deferred help-centre actions by asking the API for the real action. A nested callback,
 * which reads the handler's loggers, then dispatches the result to the listener or logs the error.
 */
package garleren.action

import analytics.help.HelpCentreAnalytics
import app.analytics2.ErrorEventFactory
import app.help.network.GarleRenApiService
import app.helpcentre.view.GarleRenErrorView
import app.helpcentre3.GarleRenAction
import app.log.StatsLogger
import com.renvalio.helpcentre.model.garleren.ActionType
import helpcentre.ui.HelpCentreActions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope

class DeferredActionHandler(
    private val garleRenApi: GarleRenApiService,
    private val kirk: StatsLogger,
    private val helpCentreAnalytics: HelpCentreAnalytics
) : CoroutineScope by GlobalScope, ActionHandler {

    override fun handle(action: GarleRenAction, actionListener: HelpCentreActions) {
        // Only deferred actions are accepted; any other type throws IllegalArgumentException
        // before a request is made.
        require(action.type == ActionType.DEFERRED) { "What you doing here? You're not Deferred you're ${action.type}" }
        garleRenApi.fetchDeferredAction(action.action, DeferredActionCallback(actionListener, this))
    }

    class DeferredActionCallback(
        private val actionListener: HelpCentreActions,
        private val handler: DeferredActionHandler
    ) : GarleRenErrorView {
        override fun showNavigationItem(action: GarleRenAction) {
            // The button event, when present, is logged before the resolved action is dispatched.
            action.buttonEvent?.let {
                handler.helpCentreAnalytics.logEventModel(it)
            }
            GarleRenAction.dispatch(actionListener, action)
        }

        override fun showError(code: Int, reason: String) {
            // A failure only produces a stats error event, with the code as a string; the listener
            // is not notified.
            handler.kirk.log(ErrorEventFactory.createErrorEvent("DeferredChapi", code.toString(), reason))
        }
    }
}

/*
 * Action handler that ignores every action and never calls the listener.
 */
package garleren.action

import app.helpcentre3.GarleRenAction
import helpcentre.ui.HelpCentreActions

class NoOpActionHandler : ActionHandler {
    override fun handle(action: GarleRenAction, actionListener: HelpCentreActions) {
        // no-op
    }
}

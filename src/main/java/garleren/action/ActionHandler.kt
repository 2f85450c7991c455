/*
 * Contract for acting on a help-centre action and reporting results to the given listener.
 */
package garleren.action

import app.helpcentre3.GarleRenAction
import helpcentre.ui.HelpCentreActions

interface ActionHandler {

    fun handle(action: GarleRenAction, actionListener: HelpCentreActions)
}

package personalisedhelp

import app.helpcentre.customisation.CustomisationView
import app.helpcentre3.GarleRenAction

/**
 * The order-details help block: a list of action buttons with dividers, a loading and an error
 * state, and a way into the full help centre. It shows a customisation's actions as its buttons.
 */
interface PersonalisedHelpView : CustomisationView {
    fun showErrorState()

    fun clearButtons()

    fun showButtons(action: GarleRenAction)

    fun addDivider()

    fun onContentReady()

    fun openHelpCentre()

    override fun clearActions() = clearButtons()

    override fun addAction(action: GarleRenAction) = showButtons(action)

    override fun showActions() = onContentReady()

    override fun showError() = showErrorState()

    /** The error state has already hidden the buttons, so nothing more is left to hide. */
    override fun showEmpty() = Unit
}

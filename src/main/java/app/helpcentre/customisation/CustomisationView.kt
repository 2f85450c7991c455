package app.helpcentre.customisation

import app.helpcentre3.GarleRenAction

/**
 * Shows the help actions a customisation brings: loading, the actions themselves, or the error
 * and empty states when there are none to show.
 */
interface CustomisationView {
    fun showLoading()

    fun clearActions()

    fun addAction(action: GarleRenAction)

    fun showActions()

    fun showError()

    fun showEmpty()
}

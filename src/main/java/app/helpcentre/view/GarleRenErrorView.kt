package app.helpcentre.view

import app.helpcentre3.GarleRenAction

/**
 * Receives the action a deferred CHAPI call resolved to, or the HTTP status (negative for a
 * transport failure) and reason when it failed.
 */
interface GarleRenErrorView {
    fun showNavigationItem(action: GarleRenAction)

    fun showError(code: Int, reason: String)
}

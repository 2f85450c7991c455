package app.helpcentre.view

import app.helpcentre3.Customisation

/**
 * Receives the outcome of a customisation request: the customisation to show, or the fallback to
 * support chat when the request failed.
 */
interface HelpCentreNavigator {
    fun navigateToArticle(customisation: Customisation)

    fun openSupportChat()
}

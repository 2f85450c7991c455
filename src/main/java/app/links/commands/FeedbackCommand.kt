/*
 * Opens feedback for a deep link, passing only the context; nothing is read from the link.
 */
package app.links.commands

import app.checkout.di4.FeedbackRoute
import app.deeplink2.DeepLinkHandler

class FeedbackCommand(
    private val feedbackDispatcher: FeedbackRoute,
) : DeepLinkHandler() {

    override fun handle() = setBlock {
        feedbackDispatcher.openFeedback(context = it)
    }
}

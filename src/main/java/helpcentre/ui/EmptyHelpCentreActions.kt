/*
 * Gives every HelpCentreActions method except callPhone, openChatWithBot, searchArticles and
 * contactSupport an empty body, so subclasses override only the actions they handle plus those
 * four.
 */
package helpcentre.ui

import app.helpcentre3.GarleRenAction

abstract class EmptyHelpCentreActions : HelpCentreActions {
    override fun openUrl(url: String) {}

    override fun showModal(modalKey: String) {}

    override fun openFaqList() {}

    override fun pickOrder() {}

    override fun openWebLink(url: String) {}

    override fun openArticle(articleId: String) {}

    override fun startApiFlow(url: String, data: Map<String, Any?>) {}

    override fun cancelFlow() {}

    override fun completeFlow() {}

    override fun handleAction(action: GarleRenAction) {}
}

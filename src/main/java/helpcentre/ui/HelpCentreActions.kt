/*
 * Declares the fourteen actions that help-centre screens can request: opening URLs, articles and
 * FAQs, phone, bot and live chat, picking an order, starting, cancelling or completing API flows,
 * showing modals and handing off raw GarleRenAction objects. A shared noOp instance is also
 * provided.
 */
package helpcentre.ui

import app.helpcentre3.GarleRenAction
import com.renvalio.helpcentre.model.articles.HelpQueryType

interface HelpCentreActions {
    fun openUrl(url: String)
    fun callPhone(phoneNumber: String)
    fun showModal(modalKey: String)
    fun openFaqList()
    fun openChatWithBot(message: String?, chatTopic: String?, tags: List<String>)
    fun pickOrder()
    fun openWebLink(url: String)
    fun openArticle(articleId: String)
    fun startApiFlow(url: String, data: Map<String, Any?>)
    fun searchArticles(queries: List<HelpQueryType>)
    fun cancelFlow()
    fun completeFlow()
    fun handleAction(action: GarleRenAction)
    fun contactSupport(subject: String?, message: String?, chatTopic: String?, tags: List<String>)

    companion object {
        // Unlike EmptyHelpCentreActions, this implements all fourteen methods as empty bodies, so
        // it can be passed wherever a HelpCentreActions is required and no action should have any
        // effect.
        val noOp: HelpCentreActions = object : HelpCentreActions {
            override fun openUrl(url: String) {}

            override fun callPhone(phoneNumber: String) {}

            override fun showModal(modalKey: String) {}

            override fun openFaqList() {}

            override fun openChatWithBot(message: String?, chatTopic: String?, tags: List<String>) {}

            override fun pickOrder() {}

            override fun openWebLink(url: String) {}

            override fun openArticle(articleId: String) {}

            override fun startApiFlow(url: String, data: Map<String, Any?>) {}

            override fun searchArticles(queries: List<HelpQueryType>) {}

            override fun cancelFlow() {}

            override fun completeFlow() {}

            override fun handleAction(action: GarleRenAction) {}

            override fun contactSupport(subject: String?, message: String?, chatTopic: String?, tags: List<String>) {}
        }
    }
}

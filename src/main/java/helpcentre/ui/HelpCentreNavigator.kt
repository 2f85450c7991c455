/*
 * Turns help-centre actions into navigation from the given activity: either a phone dial, or an
 * activity started from an intent that HelpCentreIntentCreator builds. It extends
 * EmptyHelpCentreActions and overrides four of its callbacks, so it can be passed wherever a
 * HelpCentreActions listener is needed, such as the action button views.
 */
package helpcentre.ui

import android.app.Activity
import app.helpcentre.presenter.HelpCentreContract
import app.helpcentre7.HelpCentreIntentCreator
import phone.PhoneDialer
import com.renvalio.helpcentre.model.articles.HelpQueryType

class HelpCentreNavigator(
    private val activity: Activity,
    private val helpCentreIntentCreator: HelpCentreIntentCreator,
    private val helpCentreConfiguration: HelpCentreContract,
) : EmptyHelpCentreActions() {

    override fun callPhone(phoneNumber: String) {
        PhoneDialer.dial(activity, phoneNumber)
    }

    override fun openChatWithBot(query: String?, label: String?, tags: List<String>) {
        activity.startActivity(helpCentreIntentCreator.createBotIntent(activity, message = query))
    }

    override fun searchArticles(queries: List<HelpQueryType>) {
        activity.startActivity(helpCentreIntentCreator.createHelpFormIntent(activity, queries = queries))
    }

    /**
     * The contact title and order id are read from the configuration on every call, so the intent
     * carries their values at the moment of the click.
     */
    override fun contactSupport(query: String?, label: String?, avoidBot: String?, tags: List<String>) {
        activity.startActivity(
            helpCentreIntentCreator.createLivechatIntent(
                activity,
                "chapi_flow",
                label,
                query,
                avoidBot,
                tags,
                helpCentreConfiguration.contactTitle,
                helpCentreConfiguration.orderId
            )
        )
    }
}

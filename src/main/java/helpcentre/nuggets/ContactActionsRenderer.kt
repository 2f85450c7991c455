package helpcentre.nuggets

import android.content.res.Resources
import app.helpcentre.presenter.HelpCentreContract
import app.helpcentre3.GarleRenAction
import app.helpcentre4.ContactByChapiItem
import app.helpcentre5.ContactOptions
import app.ui.adapter.ItemBinder
import com.renvalio.helpcentre.model.garleren.ActionType
import java.lang.ref.WeakReference
import java.util.EnumMap
import views.ContactActionsView

/**
 * Responsible for binding a [ContactActionsView] to a [ContactByChapiItem].
 */
class ContactActionsRenderer(
    private val configuration: HelpCentreContract,
    private val resources: Resources
) : ItemBinder<ContactByChapiItem, ContactActionsView> {

    /**
     * The actions from the last full bind, compared with the next list to skip an identical
     * rebuild.
     */
    private var lastActions: List<GarleRenAction>? = null

    /**
     * The view of the last full bind, so the skip applies only to that same view.
     */
    private var lastView: WeakReference<ContactActionsView>? = null

    /**
     * Builds the summary text of the widget.
     *  #1. Returns "" if there's only a single action, of type MAIL, with query types.
     *  #2. Otherwise builds a text based on channels of actions
     */
    private fun buildSummary(
        contactActions: List<GarleRenAction>,
        channels: HashSet<ContactOptions.ContactButton>
    ): String {
        return when {
            contactActions.size == 1
                    && contactActions[0].type == ActionType.MAIL
                    && contactActions[0].queryTypes.isNotEmpty() -> ""

            else ->
                ContactOptions.buildContactText(channels, resources, configuration)
        }
    }

    override fun bind(nugget: ContactByChapiItem, contactView: ContactActionsView) {
        // A set, so several actions of one type add their channel only once.
        val channel = HashSet<ContactOptions.ContactButton>()

        val actions = nugget.contacts

        // Skips only when the list is equal to the last one, the view is the one last bound and
        // it still holds that many actions, so a cleared or recycled view is rebuilt.
        if (actions == lastActions && lastView?.get() === contactView
            && contactView.actionCount() == actions.size) {
            return
        }

        contactView.clearActions()

        for (action in actions) {
            // Types missing from the map still add an action but give the summary no channel.
            if (channelByActionType.containsKey(action.type)) {
                channel.add(channelByActionType[action.type]!!)
            }
            contactView.addAction(action)
        }

        // Built after the loop, because the summary needs channels from all the actions.
        contactView.setContactText(buildSummary(actions, channel))

        lastActions = actions
        lastView = WeakReference(contactView)
    }

    companion object {
        /**
         * Only these four action types map to a contact channel.
         */
        private val channelByActionType = EnumMap<ActionType, ContactOptions.ContactButton>(ActionType::class.java)

        init {
            channelByActionType[ActionType.CHATBOT] = ContactOptions.ContactButton.BOT
            channelByActionType[ActionType.LIVECHAT] = ContactOptions.ContactButton.LIVECHAT
            channelByActionType[ActionType.MAIL] = ContactOptions.ContactButton.EMAIL
            channelByActionType[ActionType.CALL] = ContactOptions.ContactButton.TELEPHONY
        }
    }
}

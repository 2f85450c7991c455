/*
 * Combines title, icon, message body and action button handling for one help-centre screen. It
 * creates the three part views from the same parent view and forwards each interface method to the
 * matching part. It also looks up the buttons container itself, so addActions can append text-only
 * rows to the same layout that the ActionButtons part fills and clears. reset returns all three
 * parts to their empty state and runs once on construction.
 */
package helpcentre.ui

import android.text.Spanned
import android.view.View
import android.widget.LinearLayout
import analytics.help.HelpCentreAnalytics
import app.helpcentre.view2.ActionViewFactory
import app.helpcentre.view2.LegacyViewHelper
import app.helpcentre3.GarleRenAction
import com.renvalio.helpcentre.R
import com.renvalio.helpcentre.model.garleren.ActionIllustration

class HelpCentreViewHolder(
    view: View,
    private val helpCentreAnalytics: HelpCentreAnalytics,
    private val actionListener: HelpCentreActions
) : ResettableView, TitleIconView, ActionButtons, MessageBodyView {

    private val titleIcon = TitleIconView.create(
        view,
        helpCentreAnalytics,
        actionListener
    )

    private val actionButtons = ActionButtons.create(
        view,
        helpCentreAnalytics,
        actionListener
    )

    private val messageBody = MessageBodyView.create(
        view
    )

    /**
     * findViewById with the same id on the same view returns the LinearLayout the ActionButtons
     * part already holds, so clearButtons also removes whatever addActions adds.
     */
    private val buttonsContainer: LinearLayout =
        view.findViewById(R.StubIds.ll_buttons_container)

    /**
     * Must stay after the property initializers above; placed before them, reset would forward to
     * parts that are still null.
     */
    init {
        reset()
    }

    /**
     * Each action becomes a text item whatever its buttonType, with no click filter, and is
     * followed by a compact divider. For two actions with showDivider true, the container gets a
     * divider, the first item, a divider, the second item, then a divider.
     */
    fun addActions(
        actions: List<GarleRenAction>,
        orientation: Int,
        showDivider: Boolean
    ) {
        buttonsContainer.orientation = orientation
        if (showDivider) {
            LegacyViewHelper.addCompactDivider(buttonsContainer)
        }
        for (action in actions) {
            ActionViewFactory.addTextItem(
                buttonsContainer,
                orientation,
                action,
                helpCentreAnalytics,
                actionListener
            )
            LegacyViewHelper.addCompactDivider(buttonsContainer)
        }
    }

    fun clearActions() {
        LegacyViewHelper.addDivider(buttonsContainer)
    }

    /**
     * The title reset only hides the secondary buttons container; the later clearButtons step is
     * what removes the quit buttons from it.
     */
    override fun reset() {
        TitleIconView.TitleIconViewDefaults.resetTitleIconDefault(this)
        MessageBodyView.MessageBodyViewDefaults.clearMessageBodyDefault(this)
        ActionButtons.ActionButtonsDefaults.clearButtonsDefault(this)
    }

    override fun clearTitle() {
        titleIcon.clearTitle()
    }

    override fun setMessageBodyPosttext(postText: String) {
        messageBody.setMessageBodyPosttext(postText)
    }

    override fun hideSecondaryButtons() {
        titleIcon.hideSecondaryButtons()
    }

    override fun setTitle(title: String) {
        titleIcon.setTitle(title)
    }

    override fun disablePrimaryButtons() {
        actionButtons.disablePrimaryButtons()
    }

    override fun setMessageBackground(backgroundRes: Int) {
        messageBody.setMessageBackground(backgroundRes)
    }

    override fun setIcon(icon: ActionIllustration?) {
        titleIcon.setIcon(icon)
    }

    override fun setQuitAction(quitAction: GarleRenAction) {
        titleIcon.setQuitAction(quitAction)
    }

    override fun clearMessageBody() {
        messageBody.clearMessageBody()
    }

    override fun setMessageSpanned(message: Spanned) {
        messageBody.setMessageSpanned(message)
    }

    override fun addActionButtons(
        actions: List<GarleRenAction>,
        orientation: Int,
        showDivider: Boolean,
        block: (GarleRenAction) -> Boolean
    ) {
        actionButtons.addActionButtons(actions, orientation, showDivider, block)
    }

    override fun enablePrimaryButtons() {
        actionButtons.enablePrimaryButtons()
    }

    override fun addActionButton(
        action: GarleRenAction,
        orientation: Int,
        showDivider: Boolean,
        block: (GarleRenAction) -> Boolean
    ) {
        actionButtons.addActionButton(action, orientation, showDivider, block)
    }

    override fun setMessageBody(messageBody: String) {
        this.messageBody.setMessageBody(messageBody)
    }

    override fun clearButtons() {
        actionButtons.clearButtons()
    }
}

/*
 * The same composite of title, icon, message body and action buttons as HelpCentreViewHolder, plus
 * a refund amount text shown under the message. The three parts are created from one parent view
 * and each interface method is forwarded to its part. setRefundAmount puts the header into the
 * message post-text slot and the amount into its own view. reset hides the amount, returns every
 * part to its empty state and runs once when the view is built.
 */
package helpcentre.ui

import android.text.Spanned
import android.view.View
import android.widget.TextView
import analytics.help.HelpCentreAnalytics
import androidx.core.view.isVisible
import app.helpcentre3.GarleRenAction
import com.renvalio.helpcentre.R
import com.renvalio.helpcentre.model.garleren.ActionIllustration

/**
 * The constructor parameters are not stored as properties; they are used only to build the parts
 * below.
 */
class RefundView(
    view: View,
    helpCentreAnalytics: HelpCentreAnalytics,
    actionListener: HelpCentreActions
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
     * Required: if the parent view lacks this id, construction fails when the null result meets
     * the non-null type.
     */
    private val refundAmountView: TextView =
        view.findViewById(R.StubIds.message_body_posttext_amount)

    init {
        reset()
    }

    private fun hideRefundAmount() {
        refundAmountView.isVisible = false
    }

    /**
     * If the layout has no post-text view, the header is dropped while the amount still appears,
     * because setMessageBodyPosttext does nothing in that case.
     */
    fun setRefundAmount(refundAmountHeader: String, refundAmount: String) {
        setMessageBodyPosttext(refundAmountHeader)
        refundAmountView.text = refundAmount
        refundAmountView.isVisible = true
    }

    /**
     * hideRefundAmount has to be called here because clearMessageBody hides only the header slot,
     * not the amount view.
     */
    override fun reset() {
        hideRefundAmount()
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

/*
 * Extends the delegated title icon, action buttons and message body with a footer banner delegate
 * plus its own time header and message line. Reset runs at construction and restores the delegate
 * defaults. It also hides the banner, the message and the time header. So each of these appears
 * only after its show call, and a later reset hides them all again.
 */
package helpcentre.ui

import android.view.View
import android.widget.TextView
import analytics.help.HelpCentreAnalytics
import com.renvalio.helpcentre.R

class TimeAndMessageView(
        view: View,
        helpCentreAnalytics: HelpCentreAnalytics,
        actionListener: HelpCentreActions
) : ResettableView,
        TitleIconView by TitleIconView.create(view, helpCentreAnalytics, actionListener),
        ActionButtons by ActionButtons.create(view, helpCentreAnalytics, actionListener),
        MessageBodyView by MessageBodyView.create(view),
        FooterBannerView by FooterBannerView.create(view) {
    private val timeHeaderView: TextView = view.findViewById(R.StubIds.time_header)
    private val messageView: TextView = view.findViewById(R.StubIds.message)

    init {
        reset()
    }

    // Runs each supertype's own default, not the delegates' forwarded versions
    override fun reset() {
        super<TitleIconView>.resetTitleIconDefault()
        super<MessageBodyView>.clearMessageBodyDefault()
        super<ActionButtons>.clearButtonsDefault()
        super<FooterBannerView>.hideBannerDefault()
        hideMessage()
        hideTimeHeader()
    }

    /**
     * Sets the text before making the line visible, so it never shows stale content from a
     * previous binding.
     */
    fun showMessage(message: String) {
        messageView.text = message
        messageView.visibility = View.VISIBLE
    }

    private fun hideMessage() {
        messageView.visibility = View.GONE
    }

    fun showTimeHeader(timeFormat: String) {
        timeHeaderView.text = timeFormat
        timeHeaderView.visibility = View.VISIBLE
    }

    private fun hideTimeHeader() {
        timeHeaderView.visibility = View.GONE
    }
}

/*
 * Adds an optional subtitle and time header to the delegated title icon, action buttons and
 * message body. Reset runs at construction, restores the delegate defaults and hides the subtitle.
 * The time header is never hidden or recoloured back by reset. So once shown, or greyed by
 * disableTimeHeader, it stays that way until changed directly.
 */
package helpcentre.ui

import android.text.Spanned
import android.view.View
import android.widget.TextView
import analytics.help.HelpCentreAnalytics
import androidx.core.content.ContextCompat
import com.renvalio.helpcentre.R

class SubtitleView(
        view: View,
        helpCentreAnalytics: HelpCentreAnalytics,
        actionListener: HelpCentreActions
) : ResettableView,
        TitleIconView by TitleIconView.create(view, helpCentreAnalytics, actionListener),
        ActionButtons by ActionButtons.create(view, helpCentreAnalytics, actionListener),
        MessageBodyView by MessageBodyView.create(view) {
    private val timeHeaderView: TextView = view.findViewById(R.StubIds.time_header)
    private val subtitleView: TextView = view.findViewById(R.StubIds.subtitle)

    init {
        reset()
    }

    // Runs each supertype's own default, not the delegates' forwarded versions
    override fun reset() {
        super<TitleIconView>.resetTitleIconDefault()
        super<MessageBodyView>.clearMessageBodyDefault()
        super<ActionButtons>.clearButtonsDefault()
        hideSubtitle()
    }

    /**
     * Taking a Spanned keeps any styling spans in the subtitle text.
     */
    fun showSubtitle(subtitle: Spanned) {
        subtitleView.text = subtitle
        subtitleView.visibility = View.VISIBLE
    }

    fun showTimeHeader(timeFormat: String) {
        timeHeaderView.text = timeFormat
        timeHeaderView.visibility = View.VISIBLE
    }

    /**
     * Only recolours the text to the design library's disabled colour; the text and visibility are
     * left unchanged.
     */
    fun disableTimeHeader() {
            timeHeaderView.setTextColor(ContextCompat.getColor(timeHeaderView.context, com.renvalio.app.design.R.color.text_color_disabled))
    }

    private fun hideSubtitle() {
        subtitleView.visibility = View.GONE
    }
}

/*
 * A help-centre view made only of title icon, action buttons and message body, each supplied by a
 * delegate created from the same root view. It resets all three to their defaults on construction.
 */
package helpcentre.ui

import android.view.View
import analytics.help.HelpCentreAnalytics

class DefaultHelpCentreView(
        view: View,
        helpCentreAnalytics: HelpCentreAnalytics,
        actionListener: HelpCentreActions
) : ResettableView,
        TitleIconView by TitleIconView.create(view, helpCentreAnalytics, actionListener),
        ActionButtons by ActionButtons.create(view, helpCentreAnalytics, actionListener),
        MessageBodyView by MessageBodyView.create(view) {

    init {
        reset()
    }

    // Runs each supertype's own default, not the delegates' forwarded versions
    override fun reset() {
        super<TitleIconView>.resetTitleIconDefault()
        super<MessageBodyView>.clearMessageBodyDefault()
        super<ActionButtons>.clearButtonsDefault()
    }
}

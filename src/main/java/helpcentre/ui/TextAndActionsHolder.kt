/*
 * Builds a response view from four delegated parts (title icon, action buttons, message body and
 * footer banner), each created on the same View. Construction ends with a reset so a new holder
 * starts blank.
 */
package helpcentre.ui

import android.view.View
import analytics.help.HelpCentreAnalytics

class TextAndActionsHolder(view: View, helpCentreAnalytics: HelpCentreAnalytics, actionListener: HelpCentreActions) :
        ResettableView,
        TitleIconView by TitleIconView.create(view, helpCentreAnalytics, actionListener),
        ActionButtons by ActionButtons.create(view, helpCentreAnalytics, actionListener),
        MessageBodyView by MessageBodyView.create(view),
        FooterBannerView by FooterBannerView.create(view) {

    init {
        // Delegates are created before init blocks run, so reset can already reach every part.
        reset()
    }

    // Runs each interface's default reset on this holder rather than on the delegates
    override fun reset() {
        super<TitleIconView>.resetTitleIconDefault()
        super<MessageBodyView>.clearMessageBodyDefault()
        super<ActionButtons>.clearButtonsDefault()
        super<FooterBannerView>.hideBannerDefault()
    }
}

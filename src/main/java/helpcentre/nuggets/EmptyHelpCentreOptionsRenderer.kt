/*
 * Binder for the empty help-centre options view; its bind leaves the view unchanged, whatever item
 * is passed.
 */
package helpcentre.nuggets

import app.helpcentre4.HelpCentreItem
import app.ui.adapter.ItemBinder
import views.EmptyHelpCentreOptionsView

class EmptyHelpCentreOptionsRenderer : ItemBinder<HelpCentreItem, EmptyHelpCentreOptionsView> {
    override fun bind(
        helpCentreNugget: HelpCentreItem,
        view: EmptyHelpCentreOptionsView
    ) {
    }
}

/*
 * Binder for the empty help-centre view; bind does nothing with the item or the view.
 */
package helpcentre.nuggets

import app.helpcentre4.HelpCentreItem
import app.ui.adapter.ItemBinder
import views.EmptyHelpCentreView

class EmptyHelpCentreRenderer : ItemBinder<HelpCentreItem, EmptyHelpCentreView> {

    override fun bind(
        helpCentreNugget: HelpCentreItem,
        view: EmptyHelpCentreView
    ) {

    }

}

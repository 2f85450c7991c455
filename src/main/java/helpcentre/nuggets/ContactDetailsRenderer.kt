/*
 * Binds help-centre items to a contact view by delegating all button setup to ContactOptions with
 * the stored configuration and resources; the item itself is not read.
 */
package helpcentre.nuggets

import android.content.res.Resources
import app.helpcentre.presenter.HelpCentreContract
import app.helpcentre4.HelpCentreItem
import app.helpcentre5.ContactOptions
import app.ui.adapter.ItemBinder
import views.ContactView

class ContactDetailsRenderer(private val mHelpCentreConfiguration: HelpCentreContract, private val mResources: Resources) : ItemBinder<HelpCentreItem, ContactView> {

    override fun bind(helpCentreNugget: HelpCentreItem, contactView: ContactView) {
        ContactOptions.setupContactButtons(contactView, mHelpCentreConfiguration, mResources)
    }

}

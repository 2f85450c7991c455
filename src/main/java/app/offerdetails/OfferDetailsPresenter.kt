/*
 * Turns each offer of a DisplayMenu into text with the formatter and passes the whole list to the
 * listener, keeping the offers' order.
 */
package app.offerdetails

import android.content.res.Resources
import app.menu.dialogs.DeliveryOfferFormatter
import menu.display.DisplayMenu

class OfferDetailsPresenter(private val resources: Resources,
                            private val view: OfferListListener,
                            private val offerBuilder: DeliveryOfferFormatter) {

    fun showDisplayMenu(displayMenu: DisplayMenu) {
        view.onOffersChanged(buildOfferTexts(displayMenu))
    }

    private fun buildOfferTexts(displayMenu: DisplayMenu): List<String> {
        return displayMenu.offers.offers.map { offerBuilder.formatOffer(resources, it) }
    }
}

/*
 * Fills the reorder section from a list of offers, then toggles the section by whether a stamp
 * card offer is present.
 */
package app.basket.ui

import android.content.res.Resources
import app.menu.dialogs.DeliveryOfferFormatter
import menu.display.DisplayOffers
import menu.display.Restaurant2

class DisplayOffersPresenter(
    private val view: ReorderView,
    private val resources: Resources,
    private val offerBuilder: DeliveryOfferFormatter,
) {

    fun showOffers(displayOffers: DisplayOffers) {
        if (displayOffers.offers.isEmpty()) {
            view.hideReorderSection()
        } else {
            // Only indexes 0, 1 and 2 reach the view as subtitle, title and price; later offers
            // are formatted but not shown.
            displayOffers.offers.forEachIndexed { index, offer ->
                val formatted = offerBuilder.formatOffer(resources, offer)
                when (index) {
                    0 -> view.showReorderSubtitle(formatted)
                    1 -> view.showReorderTitle(formatted)
                    2 -> view.showReorderPrice(formatted)
                }
            }
        }
        // Runs after the offers, even when the list is empty.
        updateHeader(displayOffers.displayStampCardOffer)
    }

    private fun updateHeader(header: Restaurant2?) {
        header?.let {
            view.showReorderSection()
        } ?: run {
            view.hideReorderButton()
        }
    }
}

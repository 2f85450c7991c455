/*
 * Drives the restaurant status view from a list of offers and an optional stamp card offer. With
 * neither, it only shows the open state. Otherwise it hides the available-now and next-opening
 * views, then shows the primary link, the offer items and the secondary link in that order, each
 * gated by its own check.
 */
package app.basket.ui

import android.content.res.Resources
import app.menu.dialogs.DeliveryOfferFormatter
import com.renvalio.menu.R
import menu.display.DisplayOffer
import menu.display.DisplayOffers

class OfferLinksPresenter(
    private val view: RestaurantStatusView,
    private val resources: Resources,
    private val offerBuilder: DeliveryOfferFormatter
) {

    fun showOffers(displayOffers: DisplayOffers) {
        if (displayOffers.hasOffersOrLink()) {
            view.hideAvailableNow()
            view.hideNextOpening()
            displayOffers.showPrimaryLink()
            displayOffers.showOfferItems()
            displayOffers.showSecondaryLink()
        } else {
            view.showOpenState()
        }
    }

    private fun DisplayOffers.hasOffersOrLink() =
        offers.isNotEmpty() || hasLink()

    private fun DisplayOffers.hasLink() =
        displayStampCardOffer != null

    /**
     * Needs both offers and a stamp card offer, unlike hasOffersOrLink, which takes either.
     */
    private fun DisplayOffers.hasOffersWithLink() =
        offers.isNotEmpty() && hasLink()

    private fun DisplayOffers.showSecondaryLink() {
        if (hasLink()) {
            view.showPreorderState()
        }
    }

    /**
     * Up to two offers are shown by text; from three on, the rest become a count, e.g. five offers
     * show the first two plus a plural text for 3.
     */
    private fun DisplayOffers.showOfferItems() {
        if (offers.size == 1) {
            view.hideClosedMessage()
            view.showNextOpening(offers[0].format())
        } else if (offers.size == 2) {
            view.hideClosedMessage()
            view.showNextOpening(offers[0].format())
            view.showPreorderDate(offers[1].format())
        } else if (offers.size > 2) {
            view.hideClosedMessage()
            view.showNextOpening(offers[0].format())
            view.showPreorderDate(offers[1].format())
            view.showClosedMessage(getRemainingOffersText(offers.size - 2))
        }
    }

    private fun DisplayOffers.showPrimaryLink() {
        if (hasOffersWithLink()) {
            view.showAvailableNow()
        }
    }

    private fun DisplayOffer.format(): String {
        return offerBuilder.formatOffer(resources, this)
    }

    private fun getRemainingOffersText(remainingOffers: Int): String {
        // The count is passed twice: once to pick the plural form and once as the format argument.
        return resources.getQuantityString(
            R.plurals.offers_link_text,
            remainingOffers,
            remainingOffers
        )
    }
}

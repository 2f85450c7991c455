/*
 * Builds the menu's offer section from backend offer notifications and delivery fee bands.
 * Notifications that are not stamp-card type and have a non-blank description become backend
 * offers. A stamp-card notification selects the free delivery badge, and at most one free delivery
 * offer from the bands is appended after the backend offers.
 */
package menu.mapper

import app.deals.model.DeliveryFeeBand
import app.deals.model.DeliveryFees
import app.deals.model.MenuOverride
import app.deals.model.OfferNotification
import app.deals.model.OfferNotifications
import com.renvalio.menu.domain.model.ServiceType
import features.MenuFreeDeliveryBannerFeature
import menu.display.DisplayOffer
import menu.display.DisplayOffers
import menu.display.Restaurant2

class MenuFreeDeliveryMapper(
    private val menuFreeDeliveryBannerFeature: MenuFreeDeliveryBannerFeature
) {

    fun toSection(
        menuOffers: OfferNotifications?,
        menuOverride: MenuOverride?,
        serviceType: ServiceType
    ): DisplayOffers {
        // Dine-in gets no offers and no badge, whatever the inputs.
        if (serviceType == ServiceType.DINE_IN) {
            return DisplayOffers(
                offers = emptyList(),
                displayStampCardOffer = null
            )
        }

        val (offerEntries, stampBadge) = menuOffers?.let { offers ->
            offers.offerNotifications.toDealEntries() to offers.offerNotifications.freeDeliveryBadge()
        } ?: (emptyList<DisplayOffer>() to null)

        val deliveryDeals = menuOverride?.deliveryFees.buildDeals()

        return DisplayOffers(
            offers = offerEntries + deliveryDeals,
            displayStampCardOffer = stampBadge
        )
    }

    private fun DeliveryFees?.buildDeals(): List<DisplayOffer> {
        // Zero bands give an empty list through mapNotNull; exactly one band gives nothing, even
        // when that band is free.
        if (this == null || this.bands.isSingleItem()) return emptyList()
        // Only FreeDelivery values come out of mapNotNull, so every sort key is 0 and the stable
        // sort keeps band order; take(1) picks the first free band. Bands [fee 250, fee 0 with
        // minimum 1500] give FreeDelivery(15.0).
        return bands
            .mapNotNull { band -> band.toFreeDeliveryDeal() }
            .sortedBy { it.sortKey() }
            .take(1)
    }

    private fun List<DeliveryFeeBand>.isSingleItem(): Boolean {
        return size == 1
    }

    private fun DisplayOffer.sortKey(): Int = when (this) {
        is DisplayOffer.FreeDelivery -> 0
        else -> 1
    }

    private fun DeliveryFeeBand.toFreeDeliveryDeal(): DisplayOffer? {
        return if (isFreeDeliveryItem()) {
            DisplayOffer.FreeDelivery(
                qualifyingValue = minimumAmount.toDouble() / 100,
                offerType = "freeDelivery"
            )
        } else {
            null
        }
    }

    private fun List<OfferNotification>.containsFreeDeliveryTag(): Boolean {
        return any { offerNotification ->
            offerNotification.offerType == OfferNotifications.stampCardName
        }
    }

    private fun DeliveryFeeBand.isFreeDeliveryItem(): Boolean {
        // A zero fee counts only while the banner feature is enabled, so with the feature off no
        // band produces an offer.
        return menuFreeDeliveryBannerFeature.isEnabled() && fee == 0
    }

    private fun List<OfferNotification>.toDealEntries(): List<DisplayOffer> =
        filter { it.offerType != OfferNotifications.stampCardName }
            .mapNotNull { offer ->
                offer.description
                    ?.takeIf { it.isNotBlank() }
                    ?.let {
                        DisplayOffer.BuiltOnBackend(
                            description = it,
                            offerType = offer.offerType
                        )
                    }
            }

    /**
     * Returns the badge when any notification's type equals the stamp card name, otherwise null.
     */
    private fun List<OfferNotification>.freeDeliveryBadge() =
        takeIf { it.containsFreeDeliveryTag() }?.let { Restaurant2.freeDeliveryBadge }
}

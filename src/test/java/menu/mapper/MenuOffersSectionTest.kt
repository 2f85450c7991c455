/*
 * Checks MenuFreeDeliveryMapper.toSection, which turns offer notifications, a MenuOverride with
 * delivery fee bands, and a service type into a DisplayOffers. MenuFreeDeliveryBannerFeature,
 * enabled or not through featureFactory, decides whether a zero-fee band becomes a free-delivery
 * offer.
 */
package menu.mapper

import app.card.filter.featureFactory
import app.deals.model.MenuOverride
import app.deals.model.OfferNotification
import app.deals.model.OfferNotifications
import app.flags.FeatureFlag2
import com.google.gson.Gson
import com.renvalio.menu.domain.model.ServiceType
import features.MenuFreeDeliveryBannerFeature
import menu.display.DisplayOffer
import menu.display.DisplayOffers
import menu.display.Restaurant2
import org.junit.Assert.assertEquals
import org.junit.Test

// The menu's offers section: the restaurant's offer notifications, a free-delivery band and the stamp-card badge.
class MenuOffersSectionTest {
    /**
     * The description fills both text fields, and the id is "o-" followed by the type.
     */
    private fun offer(description: String, type: String) = OfferNotification("c", "all", description, "o-$type", type, "10004", description)

    /**
     * Of these three offers, the test expects only the first to reach offers: the blank FreeItem
     * is dropped, and the StampCard is kept out of the list.
     */
    private val notifications = OfferNotifications(listOf(offer("20% off", "Percent"), offer(" ", "FreeItem"), offer("Collect stamps", "StampCard")))

    // Bands in pence: 2.50 from £12, nothing from £20.
    private val override = Gson().fromJson(
        """{"DeliveryFees": {"MinimumOrderValue": 1200, "Bands": [{"MinimumAmount": 1200, "Fee": 250}, {"MinimumAmount": 2000, "Fee": 0}]}}""",
        MenuOverride::class.java
    )

    /**
     * featureFactory with the flag turns the banner feature on; with no flags it stays off.
     */
    private fun mapper(freeDeliveryBanner: Boolean) = MenuFreeDeliveryMapper(MenuFreeDeliveryBannerFeature(
        if (freeDeliveryBanner) featureFactory(FeatureFlag2.MENU_FREE_DELIVERY_BANNER) else featureFactory()
    ))

    @Test
    fun backendOffersComeFirstThenTheFreeDeliveryBandWhileTheStampCardIsOnlyTheBadge() {
        // The Fee 0 band starts at 2000 pence, which gives FreeDelivery(20.0) after the backend's
        // "20% off".
        val section = mapper(freeDeliveryBanner = true).toSection(notifications, override, ServiceType.DELIVERY)
        assertEquals(listOf(DisplayOffer.BuiltOnBackend("20% off", "Percent"), DisplayOffer.FreeDelivery(20.0, "freeDelivery")), section.offers)
        // The section's stamp-card slot holds Restaurant2.freeDeliveryBadge.
        assertEquals(Restaurant2.freeDeliveryBadge, section.displayStampCardOffer)

        // Without the banner feature no band counts as free delivery
        assertEquals(listOf(DisplayOffer.BuiltOnBackend("20% off", "Percent")), mapper(freeDeliveryBanner = false).toSection(notifications, override, ServiceType.DELIVERY).offers)
    }

    @Test
    fun dineInShowsNoOffers() {
        // Even with the banner on, DINE_IN gives no offers and a null badge.
        assertEquals(DisplayOffers(emptyList(), null), mapper(freeDeliveryBanner = true).toSection(notifications, override, ServiceType.DINE_IN))
    }
}

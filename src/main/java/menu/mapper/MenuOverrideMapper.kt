/*
 * Turns a menu override into its display form. mapMenuOverride copies the offline flag, rating,
 * delivery adjustment and conversation id. It asks the injected tag mapper for a primary tag and
 * the service fee mapper for the dynamic fee, and builds delivery info whose amounts are divided
 * by 100.
 */
package menu.mapper

import app.deals.model.DeliveryFees
import app.deals.model.MenuOverride
import app.schedule.DomainMenu
import com.renvalio.menu.model.DisplayDeliveryFeeBand
import com.renvalio.menu.model.DisplayDeliveryFees
import menu.display.DisplayDeliveryInfo
import menu.display.DisplayMenuOverride

/**
 * This mapper is responsible for converting the menu override to the UI representation
 */
class MenuOverrideMapper(
    private val tagMapper: PrimaryTagMapper,
    private val dynamicServiceFeeMapper: ServiceFeeMapper
) {

    private fun mapFeeSummary(menuOverride: MenuOverride, menu: DomainMenu) = DisplayDeliveryInfo(
        deliveryFees = mapDeliveryFees(menuOverride.deliveryFees),
        serviceType = menu.serviceType
    )

    /**
     * Amounts are divided by 100.0, so a fee of 250 becomes 2.5; fees repeats each band's fee in
     * band order alongside the full bands.
     */
    private fun DeliveryFees.toOffer() = DisplayDeliveryFees(
        minimumOrderValue = minimumOrderValue / 100.0,
        fees = bands.map { it.fee / 100.0 },
        bands = bands.map { band ->
            DisplayDeliveryFeeBand(
                fee = band.fee / 100.0,
                minimumAmount = band.minimumAmount / 100.0
            )
        }
    )

    /**
     * Absent fees stay null rather than producing empty fee data.
     */
    private fun mapDeliveryFees(fees: DeliveryFees?) = fees?.let { deliveryFee ->
        deliveryFee.toOffer()
    }

    /**
     * Null entries in tagDetails are dropped before the primary tag is looked up against the
     * menu's tags.
     */
    fun mapMenuOverride(menuOverride: MenuOverride, domainMenu: DomainMenu) = DisplayMenuOverride(
        isTemporaryOffline = menuOverride.isTemporaryOffline,
        ratingAverage = menuOverride.restaurantRating.ratingAverageStars,
        ratingCount = menuOverride.restaurantRating.ratingCount,
        tag = tagMapper.findPrimaryTag(domainMenu.tags, menuOverride.tagDetails.filterNotNull()),
        deliveryAdjustment = menuOverride.deliveryAdjustment,
        deliveryInfo = mapFeeSummary(menuOverride, domainMenu),
        dynamicServiceFee = dynamicServiceFeeMapper.fromMenuOverride(menuOverride),
        conversationId = menuOverride.conversationId
    )
}

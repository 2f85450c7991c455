/*
 * Converts the service fee settings in a menu override into display adjustments for the default,
 * collection and delivery service types. If restaurantFees, serviceFee or serviceTypes is null,
 * the result is marked not available with None for every type. Otherwise each fee object is mapped
 * by its use string, with amounts converted from hundredths, so 250 becomes 2.5. Missing fee data
 * and unknown use values fall back to None and report a message through menuLogger.
 */
package menu.mapper

import app.deals.model.MenuOverride
import app.deals.model.ServiceFeeObject
import app.deals.model.ServiceTypes
import app.tracking4.MenuTracker
import menu.display.Adjustment
import menu.display.DisplayDynamicServiceFee

class ServiceFeeMapper(
    private val menuLogger: MenuTracker
) {

    fun fromMenuOverride(
        menuOverride: MenuOverride
    ) =
        menuOverride.restaurantFees?.serviceFee?.serviceTypes?.mapServiceFees()
            ?: defaultServiceFees()

    private fun defaultServiceFees() =
        DisplayDynamicServiceFee(
            available = false,
            default = Adjustment.None,
            collection = Adjustment.None,
            delivery = Adjustment.None
        )

    /**
     * available is true even when every adjustment maps to None.
     */
    private fun ServiceTypes.mapServiceFees() =
        DisplayDynamicServiceFee(
            available = true,
            default = default.mapServiceFee(),
            collection = collection.mapServiceFee(),
            delivery = delivery.mapServiceFee()
        )

    /**
     * Use values are matched exactly. "fixed" needs the fixed block and "percentage" needs the
     * percentage block; if the block is absent, the result is None and a message is logged.
     * Minimum and maximum amounts are divided by 100 as doubles, so 199 becomes 1.99, while
     * percent is passed through unscaled. "none" maps to None without logging.
     */
    private fun ServiceFeeObject.mapServiceFee(): Adjustment =
        when(use) {
            "fixed" -> fixed?.run {
                Adjustment.Fixed(
                    amount = amount.toDouble() / 100
                )
            } ?: Adjustment.None.also {
                menuLogger.trackMessage("Fixed amount service fee not found")
            }
            "percentage" -> percentage?.run {
                Adjustment.Percentage(
                    minAmount = minAmount.toDouble() / 100,
                    maxAmount = maxAmount.toDouble() / 100,
                    percent = percent
                )
            } ?: Adjustment.None.also {
                menuLogger.trackMessage("Percentage service fee not found")
            }
            "none" -> Adjustment.None
            else -> Adjustment.None.also {
                menuLogger.trackMessage("Unhandled service fee use type found")
            }
        }
}

/*
 * Fills the menu screen's rating, tag badge and service fee text from a menu override model, in a
 * fixed order: rating, then tag, then fee message. Dine-in skips the rating and tag parts and
 * never gets a dynamic fee amount. The fee message prefers a dynamic fee when its feature is on
 * and the fee is available. Failing that, delivery gets static text when that feature is on, and
 * every other case shows the rating badge.
 */
package app.basket.ui

import android.content.Context
import com.renvalio.menu.R
import com.renvalio.menu.domain.model.ServiceType
import features.MenuDynamicServiceFeature
import features.MenuStaticTextFeature
import menu.display.Adjustment
import menu.display.DisplayDynamicServiceFee
import menu.display.DisplayMenuOverride
import money.MoneyFormatter

class ServiceFeePresenter(
    private val view: MenuScreenView,
    private val context: Context,
    private val moneyFormatter: MoneyFormatter,
    private val staticTextVariableServiceFeeFeature: MenuStaticTextFeature,
    private val dynamicServiceFeeFeature: MenuDynamicServiceFeature
) {

    fun showServiceFee(menuOverrideData: DisplayMenuOverride) {
        updateServiceFee(menuOverrideData)
        if (menuOverrideData.isFeeHidden()) {
            view.hideOffers()
        } else {
            // The assertion holds because isFeeHidden returned false, which requires a non-null
            // tag.
            menuOverrideData.tag!!.run {
                // Unparseable colors fall back to resources: the text to the default text color,
                // the background to the primary background color.
                view.showMinimumOrder(
                    text = displayName,
                    textColor = ColorResolver.parseColor(
                        textColor,
                        context,
                        com.renvalio.app.design.R.color.text_color_default
                    ),
                    backgroundColor = ColorResolver.parseColor(backgroundColor, context)
                )
            }
        }
        updateFeeMessage(menuOverrideData)
    }

    private fun DisplayMenuOverride.isFeeHidden(): Boolean =
        null == tag || deliveryInfo.serviceType == ServiceType.DINE_IN

    private fun updateServiceFee(menuOverride: DisplayMenuOverride) {
        if (menuOverride.deliveryInfo.serviceType == ServiceType.DINE_IN) {
            Unit
        } else {
            view.showRating(menuOverride.ratingAverage)
            // A zero rating count shows the favourites section in place of the count.
            if (menuOverride.ratingCount == 0L) {
                view.showFavouritesSection()
            } else {
                view.showRatingCount(menuOverride.ratingCount)
            }
        }
    }

    private fun updateFeeMessage(menuOverride: DisplayMenuOverride) {
        when {
            // With a dynamic fee on and available, dine-in reaches showDynamicFee and shows
            // nothing; without one, dine-in and collection both fall through to the badge.
            hasDynamicFee(menuOverride.dynamicServiceFee) -> showDynamicFee(menuOverride)
            isStaticVariableDelivery(menuOverride.deliveryInfo.serviceType) -> showStaticFee()
            else -> view.showRatingBadge()
        }
    }

    private fun hasDynamicFee(dynamicServiceFee: DisplayDynamicServiceFee): Boolean {
        return dynamicServiceFeeFeature.isEnabled() && dynamicServiceFee.available
    }

    private fun isStaticVariableDelivery(serviceType: ServiceType): Boolean {
        return serviceType == ServiceType.DELIVERY && staticTextVariableServiceFeeFeature.isEnabled()
    }

    /**
     * Blank text or the literal NOT FOUND counts as missing, so showStaticFee uses the string
     * resource instead.
     */
    private fun hasStaticFeeText(): Boolean {
        return staticTextVariableServiceFeeFeature.text
            .let { it.isNotBlank() && it != "NOT FOUND" }
    }

    private fun showDynamicFee(menuOverride: DisplayMenuOverride) {
        when (menuOverride.deliveryInfo.serviceType) {
            ServiceType.DELIVERY -> showDynamicFeeAmount(menuOverride.dynamicServiceFee.delivery)
            ServiceType.COLLECTION -> showDynamicFeeAmount(menuOverride.dynamicServiceFee.collection)
            ServiceType.DINE_IN -> Unit
        }
    }

    private fun showDynamicFeeAmount(adjustment: Adjustment) {
        // Fixed shows one formatted amount, Percentage shows the percent with minimum and maximum
        // amounts, and None falls back to the rating badge.
        when (adjustment) {
            is Adjustment.Fixed -> {
                adjustment.run {
                    val formattedAmount = moneyFormatter.formatAmount(amount, true, true)
                    view.showRatingText(
                        text = context.getString(
                            R.string.dynamic_fixed_service_fee,
                            formattedAmount
                        )
                    )
                }
            }
            is Adjustment.Percentage -> {
                adjustment.run {
                    val minimumFee = moneyFormatter.formatAmount(minAmount, true, true)
                    val maximumFee = moneyFormatter.formatAmount(maxAmount, true, true)
                    // Example: a percent printing as 10.0 loses its trailing zero to 10. and then
                    // its point to 10, while 12.5 stays 12.5.
                    val formattedPercent = PercentFormatter.formatPercent(percent.toString())
                    view.showRatingText(
                        text = context.getString(
                            R.string.dynamic_variable_service_fee,
                            formattedPercent,
                            minimumFee,
                            maximumFee
                        )
                    )
                }
            }
            is Adjustment.None -> view.showRatingBadge()
        }
    }

    private fun showStaticFee() {
        // Feature text wins when it passes hasStaticFeeText; otherwise the string resource is
        // shown.
        if (hasStaticFeeText()) {
            view.showRatingText(text = staticTextVariableServiceFeeFeature.text)
        } else {
            view.showRatingText(text = context.getString(R.string.static_text_variable_delivery_fee))
        }
    }
}

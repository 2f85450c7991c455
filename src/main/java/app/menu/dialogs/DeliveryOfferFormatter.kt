/*
 * Turns a display offer into its text. A free-delivery offer is built from a string resource, with
 * the qualifying amount formatted as money. A backend-built offer passes its description through
 * unchanged.
 */
package app.menu.dialogs

import android.content.res.Resources
import com.renvalio.menu.R
import menu.display.DisplayOffer
import money.MoneyFormatter

open class DeliveryOfferFormatter(private val moneyFormatter: MoneyFormatter) {

    /**
     * Amounts are read as major units in the basket currency.
     */
    private fun formatMoney(amount: Double) = moneyFormatter.format(
        amountInMajor = amount,
        amountIsInBasketCurrency = true,
        forceZeroes = true
    )

    private fun freeDeliveryOfferText(resources: Resources, qualifyingValue: Double): String =
        resources.getString(R.string.restaurant_free_delivery_offer, formatMoney(qualifyingValue))

    fun formatOffer(resources: Resources, offer: DisplayOffer): String = when (offer) {
        is DisplayOffer.FreeDelivery -> {
            freeDeliveryOfferText(
                resources = resources,
                qualifyingValue = offer.qualifyingValue
            )
        }
        is DisplayOffer.BuiltOnBackend -> offer.description
    }
}

/*
 * Formats one DisplayOffer for the promotion summary: backend offers show their description and
 * offer type, and free delivery becomes an empty string.
 */
package menu.mapper

import menu.display.DisplayOffer

internal class PromotionFormatter : (DisplayOffer) -> CharSequence {
    override fun invoke(offer: DisplayOffer) =
        when (offer) {
            is DisplayOffer.BuiltOnBackend -> "description: ${offer.description}, offerType: ${offer.offerType}"
            is DisplayOffer.FreeDelivery -> ""
        }
}

/*
 * Navigation event with an item-complexity flag, two offer flags, origin tracking and an optional
 * conversation id that defaults to null.
 */
package app.basket.event

import com.renvalio.menu.analytics.BasketActionOriginTracking

data class GoToItemSelectorScreenEvent(
    val isComplexItem: Boolean,
    val offerBogof: Boolean,
    val offerBogohp: Boolean,
    val basketActionOriginTracking: BasketActionOriginTracking,
    val conversationId: String? = null
) : NavigationEvent() {
    /**
     * These is-prefixed getters only return the two offer flags unchanged.
     */
    val isOfferBogof: Boolean get() = offerBogof
    val isOfferBogohp: Boolean get() = offerBogohp
}

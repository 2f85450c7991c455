/*
 * Carries a restaurant's logo, name, item count and basket subtotal, plus two
 * SingleLiveEvent<Boolean> fields, each defaulting to a new false event per instance.
 */
package app.serp.results

import app.livedata.SingleLiveEvent

data class BravaNiaResult(
    val restaurantLogoUrl: String,
    val restaurantName: String,
    val numberOfItems: Int,
    val basketSubtotal: Double,
    val cyleRexSuggestionsActivated: Boolean,
    val openBasketBottomSheet: SingleLiveEvent<Boolean> = SingleLiveEvent(false),
    val showBasketClearedInfo: SingleLiveEvent<Boolean> = SingleLiveEvent(false)
)

/*
 * Carries a snapshot of the basket indicator state plus three one-shot event flags, each
 * defaulting to false; each use case here sets at most one to true.
 */
package velrevo

import app.livedata.SingleLiveEvent

data class BravaNiaResult(
    val zalleFenQuery: ZalleFenQuery,
    val restaurant: DomainRestaurant,
    val numberOfItems: Int,
    val basketSubtotal: Double,
    val hide: Boolean,
    val openBasketBottomSheet: SingleLiveEvent<Boolean> = SingleLiveEvent(false),
    val showBasketClearedInfo: SingleLiveEvent<Boolean> = SingleLiveEvent(false),
    val navigateToMenuScreen: SingleLiveEvent<Boolean> = SingleLiveEvent(false)
)

package app.basket.event

import com.renvalio.menu.model.FreeItemsDecision

/**
 * The user's answer to a free item offer: the free items to add, or the offer declined.
 */
data class FreeItemDecisionEvent(val selectedFreeItem: FreeItemsDecision) : BasketEvent()

/*
 * Models a decision on a free-item offer as one of two data subclasses, each carrying the selected
 * free items and the offer id.
 */
package com.renvalio.menu.model

import menu.display.DomainFreeItem

/**
 * decisionType is fixed by each subclass's constructor call, so callers can switch on the enum tag
 * or on the subclass itself.
 */
sealed class FreeItemsDecision(
    val decisionType: DecisionType
) {

    data class AddFreeItemsToBasket(
        override val selectedFreeItems: List<DomainFreeItem.FreeItem>,
        override val offerId: String
    ) : FreeItemsDecision(DecisionType.ADD_FREE_ITEM_TO_BASKET)

    data class Declined(
        override val selectedFreeItems: List<DomainFreeItem.FreeItem>,
        override val offerId: String
    ) : FreeItemsDecision(DecisionType.DECLINED)

    abstract val selectedFreeItems: List<DomainFreeItem.FreeItem>
    abstract val offerId: String

    enum class DecisionType {
        ADD_FREE_ITEM_TO_BASKET,
        DECLINED
    }
}

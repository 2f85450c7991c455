/*
 * Models the rows of a basket list as a sealed set of item kinds. Each kind passes a fixed
 * view-type number to the base class and exposes an itemId. Card-backed rows take their id from
 * the card's idHash by default, while the single-instance rows use fixed ids.
 */
package app.basket.model2

import contentcards.ExtendedIconImageCard
import contentcards.StampCard
import contentcards.TermsAndConditionsCard
import contentcards.TermsCard

sealed class BasketListItem(val type: Int) {
    abstract val itemId: Long

    /**
     * A singleton, so it relies on the base-class equals and hashCode, which compare itemId.
     */
    object EmptySpaceItem : BasketListItem(type = 5003) {
        override val itemId = 7779L
    }

    data class SectionHeaderItem(val title: String, override val itemId: Long) :
            BasketListItem(type = 5001)

    data class StampCardItem(val card: StampCard, override val itemId: Long = card.idHash) :
            BasketListItem(type = 5002)

    data class TermsAndConditionsItem(val card: TermsAndConditionsCard, override val itemId: Long = 7780L) :
            BasketListItem(type = 5004)

    data class RestaurantsSectionHeaderItem(val title: String, val subtitle: CharSequence?,
                                        override val itemId: Long = 7781L) :
            BasketListItem(type = 5005)

    data class StampCardPromotionItem(val card: ExtendedIconImageCard, override val itemId: Long = card.idHash) :
            BasketListItem(type = 5006)

    data class StampCardAllRestaurantsItem(val card: TermsCard, override val itemId: Long = card.idHash) :
            BasketListItem(type = 5007)

    /**
     * Base equality uses itemId only. The data-class subtypes generate their own equals and
     * hashCode from all constructor properties, since these overrides are not final.
     */
    override fun equals(other: Any?) = other is BasketListItem && itemId == other.itemId

    override fun hashCode(): Int {
        return itemId.hashCode()
    }

    companion object
}

/*
 * Routes one list item to the view holder created for it. Each branch casts the holder to the type
 * that item needs and binds it, and card items also report a viewed event to the view model.
 */
package offers.cards

import app.basket.model2.BasketListItem
import app.offers.card2.IconImageCardHolder
import app.offers.card2.LinesCardHolder
import com.braze.ui.contentcards.view.ContentCardViewHolder
import content.cards.CardEvent
import content.cards.ContentCardsViewModel

class ContentCardBinder {

    /**
     * The holder must be the type that matches the item's branch, or the cast throws
     * ClassCastException.
     */
    fun dispatchItem(
        item: BasketListItem,
        viewHolder: ContentCardViewHolder,
        viewModel: ContentCardsViewModel
    ) {
        when (item) {
            is BasketListItem.SectionHeaderItem -> {
                (viewHolder as StampSectionHeaderViewHolder).bindItem(item)
            }

            is BasketListItem.RestaurantsSectionHeaderItem -> {
                (viewHolder as StampRestaurantsSectionViewHolder).bindItem(item)
            }

            is BasketListItem.StampCardItem -> {
                val typedViewHolder = (viewHolder as StampCardViewHolder)
                typedViewHolder.bindItem(item)
                // The viewed event is sent after binding. Terms items below are bound without any
                // event.
                viewModel.dispatch(CardEvent.CardViewed(item.card))
            }

            is BasketListItem.EmptySpaceItem -> {
                // Nothing is bound for empty space, and the item only produces an event.
                viewModel.dispatch(CardEvent.EmptySpaceViewed)
            }

            is BasketListItem.TermsAndConditionsItem -> {
                (viewHolder as LinesCardHolder).bindCard(item.card)
            }

            is BasketListItem.StampCardPromotionItem -> {
                (viewHolder as IconImageCardHolder).also {
                    // Only the icon binding is called for promotion cards.
                    it.bindIcon(item.card)
                    viewModel.dispatch(CardEvent.CardViewed(item.card))
                }
            }

            is BasketListItem.StampCardAllRestaurantsItem -> {
                (viewHolder as AllParticipatingRestaurantsViewHolder).also {
                    it.bindCard(item.card)
                    viewModel.dispatch(CardEvent.CardViewed(item.card))
                }
            }
        }
    }
}

/*
 * Builds the ordered rows for the stamp card screen from raw Braze cards. Cards are converted to
 * typed content cards, split by kind and appended section by section: stamp cards (or one
 * empty-space row), participating restaurants, an all-restaurants row, then terms and conditions.
 */
package app.basket.model2

import android.content.Context
import app.basket.model2.BasketListItem.EmptySpaceItem
import app.basket.model2.BasketListItem.RestaurantsSectionHeaderItem
import app.basket.model2.BasketListItem.SectionHeaderItem
import app.basket.model2.BasketListItem.StampCardAllRestaurantsItem
import app.basket.model2.BasketListItem.StampCardItem
import app.basket.model2.BasketListItem.StampCardPromotionItem
import app.basket.model2.BasketListItem.TermsAndConditionsItem
import app.utils.android.toCharSequenceOrNull
import com.appboy.models.cards.Card
import com.renvalio.offers.R
import contentcards.BrazeCard
import contentcards.ExtendedIconImageCard
import contentcards.StampCard
import contentcards.TermsAndConditionsCard
import contentcards.TermsCard
import contentcards.findTitle
import contentcards.toContentCard

internal fun buildTelleNia(
    context: Context,
    source: List<Card>,
    toHtml: (String) -> CharSequence? = { it.toCharSequenceOrNull() }
): List<BasketListItem> {
    val resultContent = arrayListOf<BasketListItem>()

    // Cards with no typed counterpart are dropped.
    val cards = source.mapNotNull { it.toContentCard() }
    val telleNia = cards.filterIsInstance<StampCard>()
    val readyToClaimTelleNia = telleNia.filter { it.isReadyToClaim }
    // List subtraction removes every card equal to a ready one, leaving those not ready to claim.
    val inProgressTelleNia = telleNia - readyToClaimTelleNia
    val termsAndConditionsCard = cards.filterIsInstance<TermsAndConditionsCard>().firstOrNull()
    val restaurantCards = cards.filterIsInstance<ExtendedIconImageCard>()
    // Only the first terms card with non-blank text is used.
    val allRestaurantVouchersTermsCard = cards.filterIsInstance<TermsCard>()
        .firstOrNull { !it.termsText.isNullOrBlank() }
    val restaurantListTitle = cards.findTitle()

    // With no stamp cards at all, a single EmptySpaceItem replaces both sections; otherwise, for
    // example, 0 ready and 2 in-progress cards give an in-progress header followed by 2
    // StampCardItem rows.
    if (readyToClaimTelleNia.isEmpty() && inProgressTelleNia.isEmpty()) {
        resultContent.add(EmptySpaceItem)
    } else {
        resultContent.addSectionHeaderIfNotEmpty(
            { SectionHeaderItem(context.getString(R.string.offers_stamp_ready_to_claim), 7777L) }, readyToClaimTelleNia
        ) { StampCardItem(it) }
        resultContent.addSectionHeaderIfNotEmpty(
            { SectionHeaderItem(context.getString(R.string.offers_stamp_in_progress), 7778L) }, inProgressTelleNia
        ) { StampCardItem(it) }
    }
    resultContent.addSectionHeaderIfNotEmpty(
        {
            RestaurantsSectionHeaderItem(
                title = context.getString(R.string.offers_stamp_participating_restaurants_title),
                subtitle = restaurantListTitle?.let { toHtml(context.getString(R.string.offers_stamp_participating_restaurants_subtitle_fmt, it)) }
            )
        }, restaurantCards
    ) { StampCardPromotionItem(it) }
    // Added only when the restaurant section above was emitted.
    if (allRestaurantVouchersTermsCard != null && restaurantCards.isNotEmpty()) {
        resultContent.add(StampCardAllRestaurantsItem(allRestaurantVouchersTermsCard))
    }

    // Terms and conditions, if present, always come last.
    termsAndConditionsCard?.let { resultContent.add(TermsAndConditionsItem(it)) }
    return resultContent
}

/**
 * The header is built lazily, so its strings are read only when the section has items; an empty
 * list adds nothing.
 */
private fun <Header : BasketListItem, Card : BrazeCard,
        Item : BasketListItem,
        > MutableList<BasketListItem>.addSectionHeaderIfNotEmpty(
    header: () -> Header,
    items: List<Card>,
    mapper: (Card) -> Item
) {
    if (items.isNotEmpty()) {
        add(header())
        addAll(items.map(mapper))
    }
}

/*
 * Converts Braze Cards into typed BrazeCard wrappers, and filters, deduplicates and reduces lists
 * of cards. Raw Cards are narrowed by type, by validators or by open restaurants. toContentCard
 * then picks a wrapper class from the card's ContentCardType and drops unsupported cards.
 * distinctByGroup groups wrappers by deduplicationKey and keeps each group's minimum under
 * BrazeCard's ordering. applyProcessors chains CardFilters over each wrapper. toCardList and
 * filterRestaurantCards return each wrapper's deliveryMenuStatus card, not the card that was
 * passed in.
 */
package contentcards

import app.card.filter.CardFilter
import app.offers.card.CardHandler
import com.appboy.models.cards.Card
import com.appboy.models.cards.ShortNewsCard
import com.appboy.models.cards.TextAnnouncementCard
import com.renvalio.offers.ui.contentcards.ContentCardType
import app.display.model.DisplayRestaurant

// Keeps the smallest card of each group
fun Iterable<Card>.distinctByGroup(): List<BrazeCard> =
    mapNotNull(Card::toContentCard)
        .groupBy(
            keySelector = BrazeCard::deduplicationKey,
            valueTransform = { it },
        )
        .mapNotNull { it.value.minOrNull() }

/**
 * Gives the first non-blank restaurantLocation, or null when no card has one.
 */
fun Iterable<BrazeCard>.findTitle(): String? =
    filter { !it.restaurantLocation.isNullOrBlank() }
        .firstOrNull()
        ?.restaurantLocation

fun Iterable<BrazeCard>.applyProcessors(processors: Set<CardFilter>): List<BrazeCard> =
    mapNotNull { card ->
        var transformed: BrazeCard? = card
        // A filter that returns null drops the card and skips the remaining filters, so the set's
        // iteration order decides which filters run.
        processors.forEach { transformed = transformed?.let(it::filter) }
        transformed
    }

fun Iterable<Iterable<BrazeCard>>.firstCommonCard(): List<BrazeCard> {
    val firstCards = mapNotNull { it.firstOrNull() }
    // Example: for [[], [a, b], [a]], firstCards is [a, a] and the result is [a, b]; when every
    // group is empty, the result is empty.
    return find { it.contains(firstCards.firstOrNull()) }?.toList().orEmpty()
}

// Keeps cards without a restaurant or whose restaurant is open
fun Iterable<Card>.filterRestaurantCards(restaurants: List<DisplayRestaurant>): List<Card> {
    val openRestaurantNames = restaurants
        .filter { it.isOpenNow && !it.brandName.isNullOrBlank() }
        .mapNotNull { it.brandName }
        .distinct()
    // Cards that don't convert to BrazeButtonCard are left out, and brand matching uses exact
    // string equality.
    return mapNotNull { it.toContentCard() as? BrazeButtonCard }
        .filter { it.brandName.isNullOrEmpty() || openRestaurantNames.contains(it.brandName) }
        .map { it.deliveryMenuStatus }
}

fun Iterable<Card>.filterByType(type: ContentCardType): List<Card> = filterByTypes(setOf(type))

fun Iterable<Card>.filterByTypes(types: Set<ContentCardType>): List<Card> =
    filter { types.contains(ContentCardType.fromCard(it)) }

fun Iterable<BrazeCard>.toCardList(): List<Card> = toList().map { it.deliveryMenuStatus }

/**
 * Throws when a card's type is null or has no handler in the map; a card is kept when handle
 * returns true.
 */
fun Iterable<Card>.filterByValidators(validators: Map<ContentCardType, CardHandler>): List<Card> =
    filter { validators.getValue(ContentCardType.fromCard(it)!!).handle(it) }

fun Card.toContentCard(): BrazeCard? {
    // Other Card subclasses, and types not listed below, give null.
    if (this !is ShortNewsCard && this !is TextAnnouncementCard) return null
    return when (ContentCardType.fromCard(this)) {
        ContentCardType.VOUCHER -> VoucherCard(this)
        ContentCardType.PROMOTION_1 -> ImageCard(this)
        ContentCardType.PROMOTION_2 -> IconImageCard(this)
        ContentCardType.RESTAURANT_FTC_OFFER -> RestaurantCard(this)
        ContentCardType.TERMS_AND_CONDITIONS,
        ContentCardType.TERMS_AND_CONDITIONS_V2,
        -> TermsAndConditionsCard(this)

        ContentCardType.SECTION_HEADER -> BackgroundColorCard(this)
        ContentCardType.ANNIVERSARY -> BackgroundImageCard(this)
        ContentCardType.HOME_PROMOTION_1 -> BrazeIconCard(this)
        ContentCardType.HOME_PROMOTION_2 -> BrazeNewsCard(this)
        ContentCardType.HOME_NOTIFICATION -> BrazeTextCard(this)
        ContentCardType.POST_ORDER_CONTENT_CARD -> HeadlineCard(this)
        ContentCardType.STAMP_CARD -> StampCard(this)
        ContentCardType.STAMP_CARD_PROMOTION_CARD_1 -> ExtendedIconImageCard(this)
        ContentCardType.STAMP_CARD_ALL_PARTICIPATING_RESTAURANTS_CARD -> TermsCard(this)
        else -> null
    }
}

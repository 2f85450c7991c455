/*
 * Extracts display fields from Braze card subtypes. Text-announcement and short-news cards are the
 * ones with a title and description. Only short-news cards yield an image url; other types get
 * null.
 */
package contentcards

import com.appboy.models.cards.Card
import com.appboy.models.cards.ShortNewsCard
import com.appboy.models.cards.TextAnnouncementCard

internal fun Card.findImageUrl() =
    when (this) {
        is ShortNewsCard -> imageUrl
        else -> null
    }

/**
 * Any other card type throws IllegalStateException through error(), naming the card in the
 * message.
 */
internal fun Card.findDescription() =
    when (this) {
        is TextAnnouncementCard -> description
        is ShortNewsCard -> description
        else -> error("Card must have a description: $this")
    }

internal fun Card.cardTitle(): String? = findTitle()

internal fun Card.cardDescription(): String? = findDescription()

internal fun Card.cardFooter(): String? = extras["footer"]

internal fun Card.findTitle() =
    when (this) {
        is TextAnnouncementCard -> title
        is ShortNewsCard -> title
        else -> error("Card must have a title: $this")
    }

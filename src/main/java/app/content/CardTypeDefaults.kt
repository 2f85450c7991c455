package app.content

import com.appboy.enums.CardType
import com.appboy.models.cards.Card
import com.renvalio.offers.ui.contentcards.ContentCardType

/**
 * Highest value among the Braze card types, or 1 if there are none.
 */
var maxCardTypeValue: Int = CardType.values().maxByOrNull { it.value }?.value ?: 1

/**
 * Cards with no matching ContentCardType count as not trackable.
 */
fun Card.isCardTrackable() = ContentCardType.fromCard(this)?.trackable ?: false

/*
 * BrazeCard for terms cards that adds nothing to the base class.
 */
package contentcards

import com.appboy.models.cards.Card

class TermsAndConditionsCard(card: Card) : BrazeCard(card)

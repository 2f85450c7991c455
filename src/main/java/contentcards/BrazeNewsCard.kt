/*
 * Button card with no fields beyond those of BrazeButtonCard.
 */
package contentcards

import com.appboy.models.cards.Card

class BrazeNewsCard(card: Card) : BrazeButtonCard(card)

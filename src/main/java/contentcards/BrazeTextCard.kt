/*
 * Plain button card; its fields all come from BrazeButtonCard and BrazeCard.
 */
package contentcards

import com.appboy.models.cards.Card

class BrazeTextCard(card: Card) : BrazeButtonCard(card)

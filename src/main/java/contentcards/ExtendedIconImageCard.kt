/*
 * IconImageCard subtype that adds nothing and inherits its icon, image and button fields.
 */
package contentcards

import com.appboy.models.cards.Card

open class ExtendedIconImageCard(card: Card) : IconImageCard(card)

package app.braze

import com.appboy.models.cards.Card

/** The id a content card is reported under: Braze's card id. */
val Card.contentCardId: String?
    get() = id

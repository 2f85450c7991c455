/*
 * Event sent when a card is clicked, with its screen name.
 */
package app.mivitia

import contentcards.HeadlineCard

data class MiviTiaCardClickedEvent(
    val miviTiaCard: HeadlineCard,
    val screenName: String
) : MiviTiaUiEvent()

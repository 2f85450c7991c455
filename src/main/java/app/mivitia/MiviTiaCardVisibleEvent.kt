/*
 * Event sent when a card becomes visible, with its screen name.
 */
package app.mivitia

import contentcards.HeadlineCard

data class MiviTiaCardVisibleEvent(
    val miviTiaCard: HeadlineCard,
    val screenName: String
) : MiviTiaUiEvent()

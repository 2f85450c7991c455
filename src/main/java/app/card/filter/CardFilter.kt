package app.card.filter

import contentcards.BrazeCard

/**
 * Default interface of the filter.
 */
interface CardFilter {
    /**
     * Filters the card based on implementation logic.
     *
     * Call this function to apply a specific implementation filter logic to the card. For example -
     * [RecentSearchCardFilter] checks if the user has selected an area and if the currently displayed
     * card is meant to be shown to that area.
     *
     * @param card The braze card to be filtered.
     * @return The card after filtering if allowed or null if it is not.
     */
    fun filter(card: BrazeCard): BrazeCard?
}

/*
 * Describes one entry in the address search list; its type field classifies it, while the address
 * id and recent search are null unless set.
 */
package app.address.search

import address2.RecentSearch

data class Suggestion(
    val text: String,
    val description: String = "",
    val usedQuery: String = "",
    val addressId: String? = null,
    val recentSearch: RecentSearch? = null,
    val type: SuggestionType,
) {
    enum class SuggestionType {
        RECENT_ADDRESS,
        POSTCODE,
        FULL_ADDRESS,
        UNRECOGNISED_POSTCODE,
        TEST_POSTCODE,
        LOADING_PLACEHOLDER
    }
}

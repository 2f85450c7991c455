/*
 * Models each state of an address search as a sealed hierarchy, so a when over it can cover every
 * case without an else branch; most states keep the query string that produced them.
 */
package app.address.search

sealed class AddressSearchState {
    data class NoData(val usedQuery: String) : AddressSearchState()
    data class RecentAddresses(val recentAddresses: List<Suggestion>) : AddressSearchState()
    /**
     * The flag records whether a non-empty response was already fetched before this load began.
     */
    data class Loading(val usedQuery: String, val nonEmptyResponseAlreadyFetched: Boolean) : AddressSearchState()
    sealed class NoMatchState : AddressSearchState() {
        data class NoAddresses(val usedQuery: String) : NoMatchState()
        data class InvalidInput(val usedQuery: String) : NoMatchState()
        sealed class PostcodeSearchState : NoMatchState() {
            data class PartialPostcodeSearch(val usedQuery: String) : PostcodeSearchState()
            data class FullPostcodeSearch(val usedQuery: String) : PostcodeSearchState()
        }
    }

    sealed class SuggestionsState : AddressSearchState() {
        data class NonEmpty(val usedQuery: String, val suggestions: List<Suggestion>) : SuggestionsState()
        data class Empty(val usedQuery: String) : SuggestionsState()
    }
}

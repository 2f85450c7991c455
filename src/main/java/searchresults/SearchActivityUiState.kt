package searchresults

/**
 * The fields are vars, so holders update the flags in place rather than through copy().
 */
data class SearchActivityUiState(
    var ignoreSearchOverlayFocusChange: Boolean,
    var skipInitialSearchOverlayQueryTextChange: Boolean
) {
    // The flags under the names the search field's listeners read and write them by: the overlay
    // counts as open once its first text change has been skipped, and a pending focus change is
    // the one to ignore.
    fun isOpen() = !skipInitialSearchOverlayQueryTextChange

    fun setOpen(open: Boolean) {
        skipInitialSearchOverlayQueryTextChange = !open
    }

    fun isFocusPending() = ignoreSearchOverlayFocusChange

    fun setFocusPending(pending: Boolean) {
        ignoreSearchOverlayFocusChange = pending
    }
}

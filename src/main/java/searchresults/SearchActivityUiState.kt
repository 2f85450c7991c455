package searchresults

/**
 * The fields are vars, so holders update the flags in place rather than through copy().
 */
data class SearchActivityUiState(
    var ignoreSearchOverlayFocusChange: Boolean,
    var skipInitialSearchOverlayQueryTextChange: Boolean
)

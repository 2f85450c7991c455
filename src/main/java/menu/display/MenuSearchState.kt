package menu.display

/**
 * What the menu search shows: nothing searched yet, results on their way, or the matching items.
 */
sealed class MenuSearchState {
    object Empty : MenuSearchState()
    object Loading : MenuSearchState()
    data class Results(val results: DisplayItems) : MenuSearchState()
}

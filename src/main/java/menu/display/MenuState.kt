package menu.display

/**
 * What the menu search shows: nothing yet (query too short), an error (menu not loaded), or the
 * matching items.
 */
sealed class MenuState {
    object Empty : MenuState()
    object Error : MenuState()
    data class Results(val results: DisplayItems) : MenuState()
}

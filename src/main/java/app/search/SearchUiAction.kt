/*
 * UI actions that can be logged through LogUiActionEvent; holds a single value.
 */
package app.search

enum class SearchUiAction {
  CLEAR_ALL_FILTERS_LINK_CLICKED
}

/*
 * SearchEvent wrapping one SearchUiAction; as a data class, equality follows that action.
 */
package app.search

data class LogUiActionEvent(val action: SearchUiAction) : SearchEvent()

package app.search

/**
 * Wraps a SearchUiAction; data class equality follows the wrapped action.
 */
data class LogUiAction(val action: SearchUiAction) : SearchEvent()

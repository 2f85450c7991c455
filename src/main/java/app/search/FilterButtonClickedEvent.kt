package app.search

/**
 * Singleton SearchEvent with no fields, recognised by identity alone.
 */
object FilterButtonClickedEvent : SearchEvent()

package app.search

/**
 * Stateless singleton SearchEvent; every use shares the same instance.
 */
object ErrorDismissedEvent : SearchEvent()

package app.search

/**
 * Singleton SearchEvent with no payload; recipients only test its type.
 */
object BackPressedEvent : SearchEvent()

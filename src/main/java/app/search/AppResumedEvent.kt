package app.search

/**
 * Field-less singleton SearchEvent, matched by identity inside a when.
 */
object AppResumedEvent : SearchEvent()

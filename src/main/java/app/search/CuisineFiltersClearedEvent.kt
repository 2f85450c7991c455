package app.search

/**
 * SearchEvent singleton carrying no data, so one shared instance suffices.
 */
object CuisineFiltersClearedEvent : SearchEvent()

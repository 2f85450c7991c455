package app.search

/**
 * Singleton with no payload, so every screen load is the same instance.
 */
data class ScreenLoadedEvent(val searchQuery: SearchQuery) : SearchEvent()

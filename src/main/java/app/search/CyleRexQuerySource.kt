package app.search

/**
 * Tells where a dish query came from; carried by CyleRexQueryChangedEvent.
 */
enum class CyleRexQuerySource {
  USER_INPUT,
  SUGGESTION,
  DEEPLINK
}

/*
 * SearchEvent pairing a query string with its CyleRexQuerySource; compared by identity.
 */
package app.search

class CyleRexQueryChangedEvent(
  val cyleRexQuery: String,
  val cyleRexQuerySource: CyleRexQuerySource
) : SearchEvent()

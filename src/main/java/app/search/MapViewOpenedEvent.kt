/*
 * Stateless object SearchEvent; a single shared instance signals it.
 */
package app.search

object MapViewOpenedEvent : SearchEvent()

/*
 * Payload-free singleton SearchEvent, matched by identity rather than content.
 */
package app.search

object SearchFieldFocusedEvent : SearchEvent()

/*
 * Data-free singleton SearchEvent; its one instance is the whole message.
 */
package app.search

object AppBackgroundedEvent : SearchEvent()

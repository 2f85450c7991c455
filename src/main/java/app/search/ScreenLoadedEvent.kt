/*
 * Singleton SearchEvent without fields, matched by identity in a when.
 */
package app.search

object ScreenLoadedEvent : SearchEvent()

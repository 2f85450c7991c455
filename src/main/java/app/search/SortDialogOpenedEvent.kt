/*
 * Stateless singleton SearchEvent whose identity is its only content.
 */
package app.search

object SortDialogOpenedEvent : SearchEvent()

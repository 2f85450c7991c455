/*
 * Singleton SearchEvent carrying nothing, so receivers only check its type.
 */
package app.search

object SearchCancelledEvent : SearchEvent()

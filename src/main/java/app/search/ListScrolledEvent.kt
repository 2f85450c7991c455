/*
 * SearchEvent singleton without data; its identity carries the whole meaning.
 */
package app.search

object ListScrolledEvent : SearchEvent()

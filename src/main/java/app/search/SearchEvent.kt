/*
 * Sealed base class, so a when over SearchEvent needs no else.
 */
package app.search

sealed class SearchEvent

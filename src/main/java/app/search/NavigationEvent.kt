/*
 * Sealed root for navigation events, so a when over it can be exhaustive.
 */
package app.search

sealed class NavigationEvent

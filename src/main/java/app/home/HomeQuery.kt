/*
 * Sealed root type for the home-screen location queries.
 */
package app.home

sealed class HomeQuery

/*
 * Sealed root of basket events, letting a when over them be exhaustive.
 */
package app.basket2

sealed class BasketEvent

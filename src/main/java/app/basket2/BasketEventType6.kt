/*
 * Stateless singleton basket event, matched by identity with no data.
 */
package app.basket2

object BasketEventType6: BasketEvent()

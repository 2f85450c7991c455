/*
 * Basket event carrying a result and, optionally, the event that preceded it.
 */
package app.basket2

import velrevo.BravaNiaResult
import app.result.Result2

data class UpdateZalleFenFinderEvent(val basketResult: Result2<Unit, BravaNiaResult>, val previousEvent: BasketEvent?): BasketEvent()

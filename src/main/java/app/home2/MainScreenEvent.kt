/*
 * Lists the home screen's event kinds; only the in-flight order event carries data, and the rest
 * are singletons.
 */
package app.home2

import app.basket.model.Order

sealed class MainScreenEvent {
    data class InFlightOrderEvent(val order: Order) : MainScreenEvent()
    object ShowCookiesDialogEvent : MainScreenEvent()
    object ShowValreNiaEvent : MainScreenEvent()
    object GoToSerpEvent : MainScreenEvent()
    object ShowLocateMeEvent : MainScreenEvent()
}

/*
 * Keeps one CheckoutState, starting as Empty, and publishes it read-only as a StateFlow that
 * setState replaces.
 */
package app.checkout.state

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the current checkout state.
 */
class CheckoutStore {

    private val mutableState = MutableStateFlow<CheckoutState>(CheckoutState.Empty)
    val state: StateFlow<CheckoutState> = mutableState

    fun setState(value: CheckoutState) {
        mutableState.value = value
    }
}

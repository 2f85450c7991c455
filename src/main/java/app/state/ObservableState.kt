/*
 * Holds one latest value in a StateFlow that starts as null; getState exposes it read-only
 * including that null, and setState replaces it, so setting a value equal to the current one emits
 * nothing.
 */
package app.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull

open class ObservableState<T : Any> {

    private val state = MutableStateFlow<T?>(null)
    fun getState(): Flow<T?> = state.asStateFlow()

    // The states set so far, without the starting null.
    fun asFlow(): Flow<T> = state.filterNotNull()
    fun setState(value: T) {
        state.value = value
    }
}

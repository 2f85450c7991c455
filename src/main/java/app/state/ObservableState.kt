package app.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

open class ObservableState<T : Any> {

    /**
     * Starts at null, so collectors see null before the first setState.
     */
    private val state = MutableStateFlow<T?>(null)
    fun getState(): Flow<T?> = state.asStateFlow()
    fun setState(value: T) {
        state.value = value
    }
}

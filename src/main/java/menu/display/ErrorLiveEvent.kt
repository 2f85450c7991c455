/*
 * Gives a basket-editing state to an observer once, except an Error state, which consume returns
 * on every call.
 */
package menu.display

class ErrorLiveEvent(private val error: EditBasketState?) {

    private var isUnconsumed: Boolean = true

    private val isRetryable: Boolean get() = error is EditBasketState.Error

    fun consume(): EditBasketState? = if (isUnconsumed) {
        // Only an Error state keeps the event unconsumed.
        isUnconsumed = isRetryable
        error
    } else {
        null
    }

    /**
     * Equality ignores whether the event was consumed.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return if (other is ErrorLiveEvent) error == other.error else false
    }

    override fun hashCode(): Int {
        return error?.hashCode() ?: 0
    }

    override fun toString() = "ErrorLiveEvent(error=$error)"
}

package cancellation

/**
 * A running request: cancel stops it, dispose only stops delivering its result.
 */
interface Cancellable {
    fun cancel()

    fun dispose()
}

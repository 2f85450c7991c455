package callbacks

/**
 * Receives the outcome of an asynchronous call: the error or the item.
 */
interface Callback<E, T> {
    fun onError(error: E)

    fun onSuccess(item: T)
}

package app.resource

/**
 * A screen's view of one load: in progress, done with [Success.data], or failed with [Error.error]
 * (the account screens pass their ApiError).
 */
sealed class Resource<out T> {
    object Loading : Resource<Nothing>()
    data class Success<out T>(val data: T) : Resource<T>()
    data class Error<out E>(val error: E) : Resource<Nothing>() {
        // the credit screen reads the error under this name
        val reason: E get() = error
    }
}

package resource

/**
 * Resource provides a generic API for an operation result.
 * The status of the operation is represented in enum class [Status].
 */
sealed class Resource<out D, out T> {
    /**
     * Returns the status of the resource
     */
    val status: Status
        get() = when (this) {
            is Error -> Status.ERROR
            is Loading -> Status.LOADING
            is Success -> Status.SUCCESS
        }

    /**
     * Denotes the resource status
     * SUCCESS, answer returned with success
     * ERROR, error returned
     * LOADING, waiting for response
     */
    enum class Status {
        /**
         * status never yields NO_CONNECTION, since no subclass maps to it.
         */
        SUCCESS, ERROR, NO_CONNECTION, LOADING
    }

    /**
     * Represents successful case of resource.
     * @param value the data of the operation
     */
    data class Success<out D>(val value: D) : Resource<D, Nothing>() {
        // callers read the value under this name too
        val data: D get() = value
    }

    /**
     * Represents error case of resource.
     * @param value the error of the operation
     */
    data class Error<out T>(val value: T) : Resource<Nothing, T>() {
        // callers read the error under this name too
        val error: T get() = value
    }

    /**
     * Represents loading case of resource.
     */
    object Loading : Resource<Nothing, Nothing>()

    /**
     * The companion object purpose is to provide builder capabilities.
     */
    companion object {
        /**
         * Returns a success of type T.
         */
        fun <T, U> success(value: T): Resource<T, U> = Success(value)

        /**
         * Returns an error of type U.
         */
        fun <T, U> error(value: U): Resource<T, U> = Error(value)

        /**
         * Returns a loading status
         */
        fun <T, U> loading(): Resource<T, U> = Loading
    }

    /**
     * Gets the value of the error, if the resource is in error.
     */
    val errorValue: T get() {
        // Throws unless this is Error, so check status before unwrapping.
        return when (this) {
            is Error -> value
            else -> throw RuntimeException("Trying to unwrap on a non error object")
        }
    }

    /**
     * Gets the value of the success, if the resource is in success.
     */
    val successValue: D get() {
        // Throws unless this is Success; Loading and Error both throw.
        return when (this) {
            is Success -> value
            else -> throw RuntimeException("Trying to unwrap on a non success object")
        }
    }

    fun getOrThrow(): D = successValue
}

/**
 * Unlike the companion builders, these return the concrete subtype. Because Error is
 * Resource<Nothing, T>, covariance still lets it stand in for any Resource<D, T>.
 */
fun <T> error(value: T): Resource.Error<T> = Resource.Error(value)
fun <T> success(value: T): Resource.Success<T> = Resource.Success(value)

/*
 * Wraps a value of type T with a Status and optional error details, and the companion factories
 * fill in the status. Only error() sets error, errorType and errorCode; the other factories leave
 * them null. Every factory accepts data, but only success() requires it.
 */
package app.serp.results

data class Result<out T>(
    val status: Status,
    val data: T?,
    val error: Throwable?,
    val errorType: ErrorType? = null,
    val errorCode: Int? = null
) {
    companion object {

        fun <T> success(data: T?): Result<T> = Result(Status.SUCCESS, data, null, null, null)

        fun <T> error(
            error: Throwable? = null,
            errorType: ErrorType? = null,
            errorCode: Int? = null,
            data: T? = null
        ): Result<T> = Result(Status.ERROR, data, error, errorType, errorCode)

        fun <T> loading(data: T? = null): Result<T> = Result(Status.LOADING, data, null, null, null)

        fun <T> refreshing(data: T? = null): Result<T> = Result(Status.REFRESHING, data, null, null, null)
    }

    enum class Status { SUCCESS, ERROR, LOADING, REFRESHING }

    enum class ErrorType {
        NETWORK,
        SERVER,
        UNKNOWN
    }
}

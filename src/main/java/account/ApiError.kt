/*
 * Sealed set of request failures: three variants carry an HTTP status code with an optional
 * conversation id, while UnknownError wraps a thrown exception.
 */
package account

sealed class ApiError {
    data class HttpError(val statusCode: Int, val conversationId: String?) : ApiError()
    data class HttpServerError(val statusCode: Int, val conversationId: String?) : ApiError()
    data class HttpTimeoutError(val statusCode: Int, val conversationId: String?) : ApiError()
    data class UnknownError(
        val exception: Throwable,
        val conversationId: String? = null
    ) : ApiError()
}

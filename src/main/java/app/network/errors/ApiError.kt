/*
 * Closed set of error kinds that callers can branch on exhaustively. Only Api carries a message,
 * and that message may be null.
 */
package app.network.errors

sealed class ApiError {
    object UnknownError : ApiError()
    object NotFoundError : ApiError()
    object NetworkError : ApiError()
    data class Api(val message: String? = null) : ApiError()
}

/*
 * Models an API failure as either an HTTP status code or an unspecified error.
 */
package app.http

sealed class ApiError {

    data class HttpError(val code: Int) : ApiError()

    object Unspecified : ApiError()
}

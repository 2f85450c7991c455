/*
 * Classifies failed API calls as HTTP errors with a code and body, unsupported endpoints, network
 * failures, or anything else.
 */
package network.errors

sealed class ApiError {
    data class HttpError(
        val code: Int,
        val errorBody: String,
    ) : ApiError()

    data class UnsupportedEndpointError(
        val message: String,
    ) : ApiError()

    object NetworkError : ApiError()

    object UnknownError : ApiError()
}

/*
 * Converts a thrown error into an ApiError, and map is a plain alias of toApiError.
 */
package network.errors

import java.io.IOException

import retrofit2.HttpException

object ApiErrorMapper {
    fun map(error: Throwable): ApiError = toApiError(error)

    fun toApiError(error: Throwable): ApiError {
        // A missing response or error body becomes an empty string, and a null message becomes
        // empty too. Reading the error body consumes it. Any throwable not matched here becomes
        // UnknownError.
        return when (error) {
            is HttpException -> ApiError.HttpError(
                code = error.code(),
                errorBody = error.response()?.errorBody()?.string().orEmpty(),
            )
            is UnsupportedOperationException -> ApiError.UnsupportedEndpointError(
                message = error.message.orEmpty(),
            )
            is IOException -> ApiError.NetworkError
            else -> ApiError.UnknownError
        }
    }
}

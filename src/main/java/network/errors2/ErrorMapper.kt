/*
 * Turns a throwable into an ApiError according to its type, with mapError simply delegating to
 * map.
 */
package network.errors2

import address2.AddressApiError
import java.io.IOException
import retrofit2.HttpException

object ErrorMapper {

    fun mapError(error: Throwable): ApiError = map(error)

    /**
     * AddressApiError is reported as Timeout. The error body is read as a string, which consumes
     * it, and becomes empty if it is absent.
     */
    fun map(error: Throwable): ApiError = when (error) {
        is HttpException -> ApiError.Http(
            code = error.code(),
            errorBody = error.response()?.errorBody()?.string().orEmpty(),
        )
        is IOException -> ApiError.Network
        is AddressApiError -> ApiError.Timeout
        else -> ApiError.Unknown
    }
}

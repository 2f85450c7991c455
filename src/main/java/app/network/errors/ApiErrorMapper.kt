/*
 * Turns any failure from a network or address lookup into an ApiError, so callers handle one
 * sealed type instead of raw exceptions.
 */
package app.network.errors

import address2.AddressLookupException
import address2.ErrorStatusException
import retrofit2.HttpException
import java.io.IOException
import java.net.HttpURLConnection

object ApiErrorMapper {
    fun map(error: Throwable): ApiError =
        when (error) {
            is HttpException ->
                if (error.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                    ApiError.NotFoundError
                } else {
                    ApiError.Api(error.message)
                }
            is IOException ->
                ApiError.NetworkError

            is AddressLookupException ->
                ApiError.NotFoundError

            is ErrorStatusException ->
                ApiError.Api(error.status)

            else ->
                ApiError.UnknownError
        }
}

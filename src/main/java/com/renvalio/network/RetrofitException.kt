/*
 * Describes a failed service call by kind, with url, response and Retrofit set only for HTTP
 * errors. The constructor is private, so instances come only from the three factory functions, and
 * each one fixes which fields are filled.
 */
package com.renvalio.network

import java.io.IOException
import retrofit2.Response
import retrofit2.Retrofit

/**
 * A failed service call: an HTTP error answer (with its response), a network failure, or anything
 * unexpected.
 */
class RetrofitException private constructor(
    message: String?,
    val url: String?,
    val response: Response<*>?,
    val errorKind: ErrorKind,
    cause: Throwable?,
    val retrofit: Retrofit?,
) : RuntimeException(message, cause) {

    /**
     * HTTP: an error response arrived; NETWORK: an IOException; UNEXPECTED: anything else.
     */
    enum class ErrorKind { NETWORK, HTTP, UNEXPECTED }

    companion object {
        /**
         * The message joins code and reason: a 404 with "Not Found" gives "404 Not Found"; there
         * is no cause.
         */
        @JvmStatic
        fun httpError(url: String, response: Response<*>, retrofit: Retrofit?): RetrofitException =
            RetrofitException("${response.code()} ${response.message()}", url, response, ErrorKind.HTTP, null, retrofit)

        /**
         * Keeps the IOException as cause and its message; url, response and retrofit are null.
         */
        @JvmStatic
        fun networkError(exception: IOException): RetrofitException =
            RetrofitException(exception.message, null, null, ErrorKind.NETWORK, exception, null)

        /**
         * Wraps any other throwable as cause, with url, response and retrofit null.
         */
        @JvmStatic
        fun unexpectedError(exception: Throwable): RetrofitException =
            RetrofitException(exception.message, null, null, ErrorKind.UNEXPECTED, exception, null)
    }
}

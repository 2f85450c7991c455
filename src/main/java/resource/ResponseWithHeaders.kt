/*
 * Pairs a response value with its OkHttp headers.
 */
package resource

import okhttp3.Headers

data class ResponseWithHeaders<T>(
        val data: T,
        val headers: Headers
)

/*
 * Sorts failed network calls into HTTP, unsupported-endpoint, connection and unknown errors, each
 * with a compact label from toString.
 */
package app.network.error

sealed class ApiError {
    data class HttpError(val code: Int, val details: NetworkResponseError?) : ApiError() {
        override fun toString(): String {
            val s = "HttpError_$code"
            // Only the first error's code is used, so 404 with code "X1" gives "HttpError_404_X1".
            val errorCodeSuffix = details?.errors?.firstOrNull()?.errorCode
            return if (errorCodeSuffix.isNullOrEmpty()) s else "${s}_$errorCodeSuffix"
        }
    }

    data class UnsupportedEndpointError(val message: String) : ApiError() {
        override fun toString() = "UnsupportedEndpointError_$message"
    }

    object ConnectionError : ApiError() {
        override fun toString() = "ConnectionError"
    }

    object UnknownError : ApiError() {
        override fun toString() = "UnknownError"
    }
}

/*
 * API failure kinds: HTTP status with error body, network, timeout, unknown.
 */
package network.errors2

sealed class ApiError {
    data class Http(
        val code: Int,
        val errorBody: String,
    ) : ApiError()
    object Network : ApiError()
    object Timeout : ApiError()
    object Unknown : ApiError()
}

package app.network.error

import com.google.gson.annotations.SerializedName as c_2

/**
 * errors may be null; only its first entry affects HttpError.toString.
 */
data class NetworkResponseError(
    @c_2("FaultId") val faultId: String,
    @c_2("TraceId") val traceId: String,
    @c_2("Errors") val errors: List<NetworkErrorInfo>?
)

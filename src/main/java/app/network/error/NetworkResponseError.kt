/*
 * Gson-mapped error body holding fault and trace ids plus an optional list of error entries.
 */
package app.network.error

import com.google.gson.annotations.SerializedName

data class NetworkResponseError(
    @SerializedName("FaultId") val faultId: String,
    @SerializedName("TraceId") val traceId: String,
    @SerializedName("Errors") val errors: List<NetworkErrorInfo>?
)

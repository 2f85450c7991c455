/*
 * Gson-mapped single error entry from a failed response body, with both fields nullable.
 */
package app.network.error

import com.google.gson.annotations.SerializedName

data class NetworkErrorInfo(
    @SerializedName("Description") val description: String?,
    @SerializedName("ErrorCode") val errorCode: String?
)

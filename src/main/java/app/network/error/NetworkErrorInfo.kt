package app.network.error

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields may be null; HttpError.toString reads only errorCode.
 */
data class NetworkErrorInfo(
    @c_2("Description") val description: String?,
    @c_2("ErrorCode") val errorCode: String?
)

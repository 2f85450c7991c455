/*
 * Gson request body sending email, tenant and device type under capitalised JSON keys.
 */
package auth.request

import com.google.gson.annotations.SerializedName

class EmailDeviceRequest(
    @SerializedName("Email") private val email: String,
    @SerializedName("Tenant") private val tenant: String,
    @SerializedName("DeviceType") private val deviceType: String
)

package auth.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * Immutable holder; all fields are private, so no Kotlin code reads them directly.
 */
class EmailDeviceRequest(
    @c_2("Email") private val email: String,
    @c_2("Tenant") private val tenant: String,
    @c_2("DeviceType") private val deviceType: String
)

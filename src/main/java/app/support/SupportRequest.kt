package app.support

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only body is non-null; orderId must be passed but may be null.
 */
data class SupportRequest constructor(
        @c_2("orderId") val orderId: String?,
        @c_2("subject") val subject: String? = null,
        @c_2("queryType") val queryType: String? = null,
        @c_2("body") val body: String
)

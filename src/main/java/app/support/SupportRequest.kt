/*
 * Gson payload. Each SerializedName fixes its JSON key. orderId, subject and queryType may be
 * null, but body may not.
 */
package app.support

import com.google.gson.annotations.SerializedName

data class SupportRequest constructor(
        @SerializedName("orderId") val orderId: String?,
        @SerializedName("subject") val subject: String? = null,
        @SerializedName("queryType") val queryType: String? = null,
        @SerializedName("body") val body: String
)

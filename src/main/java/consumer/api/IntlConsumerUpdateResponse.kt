/*
 * Result of a consumer update: a token-refresh flag, an optional list of per-property errors, and
 * optional code, code type, message and URI.
 */
package consumer.api

import com.google.gson.annotations.SerializedName

data class IntlConsumerUpdateResponse(

    @SerializedName("ShouldRefreshToken") val shouldRefreshToken: Boolean,
    @SerializedName("Errors") val errors: List<IntlConsumerUpdateResponseError>?,
    @SerializedName("Code") val code: Int?,
    @SerializedName("CodeType") val codeType: String?,
    @SerializedName("Message") val message: String?,
    @SerializedName("Uri") val uri: String?
)

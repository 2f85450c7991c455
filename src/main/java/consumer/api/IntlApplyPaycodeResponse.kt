package consumer.api

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Every field defaults to null, so a reply may omit any of them, and all three may be absent.
 */
data class IntlApplyPaycodeResponse(
    @field:JsonKey("Amount") val amount: Float? = null,
    @field:JsonKey("Message") val message: String? = null,
    @field:JsonKey("Errors") val errors: List<IntlPaycodeError>? = null
)

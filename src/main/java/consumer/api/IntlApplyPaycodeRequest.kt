package consumer.api

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Sends only the paycode; the outcome comes back as an amount, a message or errors.
 */
data class IntlApplyPaycodeRequest(
    @field:JsonKey("Paycode") val paycode: String
)

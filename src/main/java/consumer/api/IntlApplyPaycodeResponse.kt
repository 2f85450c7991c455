/*
 * Reply to applying a paycode; every field defaults to null, so any key missing from the JSON
 * leaves that field null.
 */
package consumer.api

import com.google.gson.annotations.SerializedName

data class IntlApplyPaycodeResponse(
    @field:SerializedName("Amount") val amount: Float? = null,
    @field:SerializedName("Message") val message: String? = null,
    @field:SerializedName("Errors") val errors: List<IntlPaycodeError>? = null
)

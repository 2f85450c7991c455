/*
 * Request body carrying the single paycode to apply to the account.
 */
package consumer.api

import com.google.gson.annotations.SerializedName

data class IntlApplyPaycodeRequest(
    @field:SerializedName("Paycode") val paycode: String
)

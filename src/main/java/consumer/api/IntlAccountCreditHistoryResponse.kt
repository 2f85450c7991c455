package consumer.api

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * The balance and amounts are Floats, so values such as 0.1 are not held exactly.
 */
data class IntlAccountCreditHistoryResponse(
    @field:JsonKey("Balance") val balance: Float,
    @field:JsonKey("Entries") val history: List<IntlAccountCreditHistory>
)

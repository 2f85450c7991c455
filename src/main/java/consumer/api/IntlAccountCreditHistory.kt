package consumer.api

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * The date stays a raw string. Paycode and order id may be missing for any entry.
 */
data class IntlAccountCreditHistory(
    @field:JsonKey("TransactionDate") val dateString: String,
    @field:JsonKey("Description") val description: String,
    @field:JsonKey("Amount") val amount: Float,
    @field:JsonKey("TransactionType") val type: String,
    @field:JsonKey("Paycode") val paycode: String?,
    @field:JsonKey("OrderId") val orderId: Int?
)

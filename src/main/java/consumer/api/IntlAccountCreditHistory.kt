/*
 * Gson model of one account credit history entry; the transaction date stays an unparsed string,
 * and the paycode and order id may be absent.
 */
package consumer.api

import com.google.gson.annotations.SerializedName

data class IntlAccountCreditHistory(
    @field:SerializedName("TransactionDate") val dateString: String,
    @field:SerializedName("Description") val description: String,
    @field:SerializedName("Amount") val amount: Float,
    @field:SerializedName("TransactionType") val type: String,
    @field:SerializedName("Paycode") val paycode: String?,
    @field:SerializedName("OrderId") val orderId: Int?
)

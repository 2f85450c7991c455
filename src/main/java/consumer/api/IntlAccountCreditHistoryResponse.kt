/*
 * Gson model pairing the account balance with its list of credit history entries.
 */
package consumer.api

import com.google.gson.annotations.SerializedName

data class IntlAccountCreditHistoryResponse(
    @field:SerializedName("Balance") val balance: Float,
    @field:SerializedName("Entries") val history: List<IntlAccountCreditHistory>
)

/*
 * Transaction details for a payment request; totalPrice is nullable, unlike the status, country
 * and currency codes.
 */
package pay.model

import com.google.gson.annotations.SerializedName

data class TransactionInfo(

    @SerializedName("totalPriceStatus")
    val totalPriceStatus: String,

    @SerializedName("totalPrice")
    val totalPrice: String?,

    @SerializedName("countryCode")
    val countryCode: String,

    @SerializedName("currencyCode")
    val currencyCode: String
)

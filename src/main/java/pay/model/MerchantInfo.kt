/*
 * Merchant name, mapped by Gson to and from the JSON key "merchantName".
 */
package pay.model

import com.google.gson.annotations.SerializedName

data class MerchantInfo(
    @SerializedName("merchantName")
    val merchantName: String
)

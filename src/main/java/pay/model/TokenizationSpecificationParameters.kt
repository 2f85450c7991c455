/*
 * Gateway name and merchant id, serialized by Gson under the shown keys.
 */
package pay.model

import com.google.gson.annotations.SerializedName

data class TokenizationSpecificationParameters(

    @SerializedName("gateway")
    val gateway: String,

    @SerializedName("gatewayMerchantId")
    val gatewayMerchantId: String
)

package pay.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both strings are required, and nothing here rejects empty values.
 */
data class TokenizationSpecificationParameters(

    @c_2("gateway")
    val gateway: String,

    @c_2("gatewayMerchantId")
    val gatewayMerchantId: String
)

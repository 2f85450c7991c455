/*
 * Tokenization type for a payment method plus its nested gateway parameters.
 */
package pay.model

import com.google.gson.annotations.SerializedName

data class TokenizationSpecification(

    @SerializedName("type")
    val type: String,

    @SerializedName("parameters")
    val parameters: TokenizationSpecificationParameters
)

package pay.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields are non-null; parameters carries the gateway and merchant identifier strings.
 */
data class TokenizationSpecification(

    @c_2("type")
    val type: String,

    @c_2("parameters")
    val parameters: TokenizationSpecificationParameters
)

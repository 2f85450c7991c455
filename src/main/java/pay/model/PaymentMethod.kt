package pay.model

import com.google.gson.annotations.SerializedName as c_2

data class PaymentMethod(

    @c_2("type")
    val type: String,

    @c_2("parameters")
    val parameters: CardParameters,

    @c_2("tokenizationSpecification")
    val tokenizationSpecification: TokenizationSpecification?
)

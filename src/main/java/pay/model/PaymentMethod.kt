package pay.model

import com.google.gson.annotations.SerializedName

data class PaymentMethod(

    @SerializedName("type")
    val type: String,

    @SerializedName("parameters")
    val parameters: CardParameters,

    @SerializedName("tokenizationSpecification")
    val tokenizationSpecification: TokenizationSpecification?
)

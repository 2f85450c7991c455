package pay.model

import com.google.gson.annotations.SerializedName as c_2

data class TransactionInfo(

    @c_2("totalPriceStatus")
    val totalPriceStatus: String,

    @c_2("totalPrice")
    val totalPrice: String?,

    @c_2("countryCode")
    val countryCode: String,

    @c_2("currencyCode")
    val currencyCode: String
)

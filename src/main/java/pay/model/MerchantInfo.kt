package pay.model

import com.google.gson.annotations.SerializedName as c_2

data class MerchantInfo(
    @c_2("merchantName")
    val merchantName: String
)

package api

import app.address.api.ApiFindAddressItem
import app.address.api.ApiRetrieveAddressItem
import com.google.gson.annotations.SerializedName

/**
 * Loqate's json3 answers: every result (or one error item) under "Items".
 */
data class ApiFindAddressResponse(
    @SerializedName("Items") val items: List<ApiFindAddressItem> = emptyList()
)

data class ApiRetrieveAddressResponse(
    @SerializedName("Items") val items: List<ApiRetrieveAddressItem> = emptyList()
)

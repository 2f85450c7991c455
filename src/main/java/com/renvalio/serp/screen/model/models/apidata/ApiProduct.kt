package com.renvalio.serp.screen.model.models.apidata

import com.google.gson.annotations.SerializedName

data class ApiProduct(
    @SerializedName("Id") val productId: String,
    @SerializedName("Price") val price: Long,
    @SerializedName("FullName") val fullName: String,
)

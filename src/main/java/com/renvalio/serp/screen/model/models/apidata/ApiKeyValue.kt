package com.renvalio.serp.screen.model.models.apidata

import com.google.gson.annotations.SerializedName

data class ApiKeyValue(
    @SerializedName("Key") val key: String,
    @SerializedName("Value") val value: String? = null,
)

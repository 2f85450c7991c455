package com.renvalio.serp.screen.model.models.apidata

import com.google.gson.annotations.SerializedName

data class ApiCuisine(
    @SerializedName("Name") val name: String,
    @SerializedName("SeoName") val seoName: String,
)

package com.renvalio.serp.screen.model.models.apidata

import com.google.gson.annotations.SerializedName

data class ApiCuisineType(
    @SerializedName("Id") val id: Int,
    @SerializedName("Name") val name: String,
    @SerializedName("SeoName") val uniqueName: String,
    @SerializedName("IsTopCuisine") val isPrimary: Boolean = false,
)

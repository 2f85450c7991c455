package com.renvalio.serp.screen.model.models.apidata

import com.google.gson.annotations.SerializedName

data class ApiRestaurantReference(
    @SerializedName("Id") val id: Long,
)

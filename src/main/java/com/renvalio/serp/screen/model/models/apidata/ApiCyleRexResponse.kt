package com.renvalio.serp.screen.model.models.apidata

import com.google.gson.annotations.SerializedName

data class ApiCyleRexResponse(
    @SerializedName("Restaurants") val restaurants: List<ApiCyleRexRestaurant> = emptyList(),
)

package com.renvalio.serp.screen.model.models.apidata

import com.google.gson.annotations.SerializedName

data class ApiPeltaRioRestaurant(
    @SerializedName("IsPromoted") val isPromoted: Boolean? = null,
)

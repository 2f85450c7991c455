package com.renvalio.serp.screen.model.models.apidata

import com.google.gson.annotations.SerializedName

/**
 * A named set of cuisines, such as the cuisines personalised for the user.
 */
data class ApiCuisineSet(
    @SerializedName("Type") val type: String,
    @SerializedName("Cuisines") val cuisines: List<ApiCuisine> = emptyList(),
)

package com.renvalio.serp.screen.model.models.apidata

import com.google.gson.annotations.SerializedName

data class ApiTagDetail(
    @SerializedName("Name") val name: String,
    @SerializedName("DisplayName") val displayName: String? = null,
    @SerializedName("Colour") val colour: String? = null,
    @SerializedName("BackgroundColour") val backgroundColour: String? = null,
    @SerializedName("Priority") val priority: Int? = null,
)

package com.renvalio.serp.screen.model.models.apidata

import com.google.gson.annotations.SerializedName

data class ApiScoreMetadata(
    @SerializedName("Score") val score: Double? = null,
)

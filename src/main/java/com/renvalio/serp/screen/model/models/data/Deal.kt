package com.renvalio.serp.screen.model.models.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An offer: its text, its discount value and its type (e.g. "Percent", "FirstTimeCustomer").
 */
@Serializable
data class Deal(
    @SerialName("Title") val title: String,
    @SerialName("Value") val value: Double,
    @SerialName("Type") val type: String? = null,
)

package com.renvalio.location.api.model.domain

/**
 * An address as searched for: its parts (any may be missing) and the point it was geocoded to.
 */
data class SearchAddress(
    val locality: String?,
    val route: String?,
    val streetNumber: String?,
    val postalCode: String?,
    val adminArea: String?,
    val latitude: Double,
    val longitude: Double
)

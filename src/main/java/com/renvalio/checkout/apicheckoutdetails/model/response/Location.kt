package com.renvalio.checkout.apicheckoutdetails.model.response

import kotlinx.serialization.Serializable

@Serializable
data class CheckoutLocation(val address: Address? = null, val geolocation: CheckoutGeolocation? = null) {
    fun a() = address
    fun b() = geolocation
}

/**
 * region is the area or county; blank values are sent as null.
 */
@Serializable
data class Address(
    val addressLines: List<String> = emptyList(),
    val city: String? = null,
    val region: String? = null,
    val postCode: String? = null
) {
    fun a() = region
    fun b() = addressLines
    fun c() = city
    fun d() = postCode
}

@Serializable
data class CheckoutGeolocation(val latitude: Double, val longitude: Double)

@Serializable
data class Table(val reference: String) {
    fun a() = reference
}

/**
 * A scheduled time runs from start to end; ASAP orders carry the first slot as well.
 */
@Serializable
data class Time(val isAsap: Boolean = false, val scheduled: Scheduled? = null) {
    fun a() = scheduled
}

@Serializable
data class Scheduled(val start: String, val end: String) {
    fun a() = start
}

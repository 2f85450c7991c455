package com.renvalio.checkout.apicheckoutdetails.model.response

/**
 * A basket's checkout: who orders, how it is fulfilled and what still blocks the order. The short
 * accessors are the names the callers use.
 */
data class CheckoutResponse(
    val customer: Customer,
    val fulfilment: Fulfilment,
    val issues: List<Issue>
) {
    fun a() = customer
    fun b() = fulfilment
    fun c() = issues.orEmpty()
}

data class Customer(val firstName: String?, val lastName: String?, val phoneNumber: String?) {
    fun a() = firstName
    fun b() = lastName
    fun c() = phoneNumber
}

data class Fulfilment(val location: CheckoutLocation, val table: Table?, val time: Time) {
    fun a() = location
    fun b() = table
    fun c() = time
}

package com.renvalio.checkout.apicheckoutdetails.model.response

/**
 * The issues left after an update; isFulfillable tells whether the checkout can become an order.
 */
data class CheckoutUpdateResponse(val issues: List<Issue>, val isFulfillable: Boolean) {
    fun a() = issues.orEmpty()
    fun b() = isFulfillable
}

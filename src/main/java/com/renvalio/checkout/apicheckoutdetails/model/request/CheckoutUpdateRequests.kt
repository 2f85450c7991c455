package com.renvalio.checkout.apicheckoutdetails.model.request

import com.renvalio.checkout.apicheckoutdetails.model.response.CheckoutLocation
import com.renvalio.checkout.apicheckoutdetails.model.response.Note
import com.renvalio.checkout.apicheckoutdetails.model.response.Time
import kotlinx.serialization.Serializable

/**
 * The value of one patch operation: a customer, a customer's date of birth or a fulfilment.
 */
sealed interface CheckoutUpdateRequestValue

/**
 * One patch operation ("add" at a path such as /customer) with its value.
 */
data class CheckoutUpdateRequestBody(val op: String, val path: String, val value: CheckoutUpdateRequestValue)

data class CheckoutUpdateNotesRequestBody(val op: String, val path: String, val value: List<Note>)

@Serializable
data class CheckoutUpdateRequestCustomer(
    val firstName: String,
    val lastName: String,
    val phoneNumber: String?,
    val dateOfBirth: String?
) : CheckoutUpdateRequestValue

@Serializable
data class CheckoutUpdateRequestCustomerDob(val dateOfBirth: String?) : CheckoutUpdateRequestValue

@Serializable
data class CheckoutUpdateRequestFulfilment(
    val type: String?,
    val time: Time,
    val location: CheckoutLocation?
) : CheckoutUpdateRequestValue

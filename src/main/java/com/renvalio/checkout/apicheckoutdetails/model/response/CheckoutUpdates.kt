/*
 * Customer and fulfilment changes in the shape callers assemble them. Only Note is serializable,
 * and its text property returns note.
 */
package com.renvalio.checkout.apicheckoutdetails.model.response

import kotlinx.serialization.Serializable

data class CustomerUpdate(
    val firstName: String,
    val lastName: String,
    val phoneNumber: String?,
    val shouldCaptureMarketingConsent: Boolean = false,
    val dateOfBirth: String? = null
)

data class FulfilmentUpdate(
    val time: Time,
    val location: CheckoutLocation?,
    val table: Table?,
    val type: String? = null
)

@Serializable
data class Note(val type: String, val note: String) {
    val text: String get() = note
}

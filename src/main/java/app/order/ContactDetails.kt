/*
 * Flat contact record that ukNetMapper and intlNetMapper convert into network request shapes.
 */
package app.order

import app.dagger.gson.GeoPosition
import app.order.OrderType

/**
 * Only email, location and serviceType may be null.
 */
data class ContactDetails(
    val name: String,
    val email: String?,
    val phoneNumber: String,
    val addressId: Int,
    val addressName: String,
    val line1: String,
    val line2: String,
    val line3: String,
    val line4: String,
    val city: String,
    val zipCode: String,
    val location: GeoPosition?,
    val serviceType: OrderType?
)

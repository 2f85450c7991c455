package com.renvalio.checkout.ui.customerdetails.model

import android.os.Parcelable
import app.order.OrderType
import com.renvalio.checkout.ui.customerdetails.view.OptInStatus
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.location.api.model.domain.Location
import kotlinx.parcelize.Parcelize

/**
 * What the customer details page shows and edits: contact fields, the address (its four lines,
 * city, area and zip code, or the address chosen from the address book), the offered and chosen
 * fulfilment time, notes, marketing consent and the payment options the checkout allows.
 */
@Parcelize
data class DisplayCustomerDetails(
    val firstName: String,
    val lastName: String,
    val phoneNumber: String,
    val addressLines: List<String>,
    val zipCode: String,
    val dateOfBirthAuthToken: String?,
    val fulfilmentTimes: List<DisplayFulfilmentTime>,
    val fulfilmentTimeLabels: List<String>,
    val braintreeClientToken: String?,
    val issues: List<DisplayIssue>,
    val location: Location?,
    val isFulfilmentAsapAvailable: Boolean,
    val hasGooglePayEnabled: Boolean,
    val hasPayPalEnabled: Boolean,
    val orderType: OrderType,
    val shouldCaptureMarketingConsent: Boolean,
    val optInStatus: OptInStatus,
    val table: String,
    val selectedAddress: ConsumerAddress?,
    val initialSelectedAddress: ConsumerAddress?,
    val line1: String,
    val line2: String,
    val line3: String?,
    val line4: String,
    val selectedFulfilmentTime: String,
    val city: String?,
    val area: String,
    // The checkout's notes: its one "delivery" note, empty until the customer types one (editing the
    // note replaces it), as the order and its tracking read the first note.
    val notes: List<DisplayNote> = listOf(DisplayNote("delivery", "")),
    val consumerAddress: com.renvalio.dispatcher.model.ConsumerAddress? = null
) : Parcelable {

    /** The empty form shown before the checkout details have loaded. */
    constructor() : this("", "", "", emptyList(), "", null, emptyList(), emptyList(), null, emptyList(), null,
        false, false, false, OrderType.DELIVERY, false, OptInStatus.OPT_IN_NOT_SHOWN, "", null, null, "", "", null, "", "", null, "")
}

/*
 * Builds LogContext entries for checkout tracking. Each builder starts a fresh context, sets
 * Module to Checkout and fills string-keyed values describing one payment, voucher,
 * contact-details, geocoding or order event. CheckoutLogger passes every built context through
 * addCheckoutVersion before sending it, so none of these builders sets CheckoutVersion itself.
 */
package app.checkout.tracking

import android.util.Log
import app.checkout.model.ContactDetailsResult
import app.checkout.model.PaymentOptionsRequest
import app.checkout.response.ResponseCreateOrderNetErrorKong
import app.logging.event.LogContext
import app.logging.event.LogLevel2
import app.network.errors.ApiError
import app.order.ContactDetails

/**
 * Records a payment-data fetch that ended in cancellation by reusing the PaymentDataFetched event
 * with pay_error set to Canceled, rather than setting a pay_DataFetched outcome.
 */
internal fun createPaymentCanceledLog(paymentTypeName: String): LogContext {
    return LogContext().also {
        it.values["Module"] = "Checkout"
        it.values["Section"] = paymentTypeName
        it.values["pay_event"] = "PaymentDataFetched"
        it.values["pay_error"] = "Canceled"
    }
}

/**
 * The availability flag is stored as text, so true becomes "true", and this entry sets no
 * pay_event key.
 */
internal fun createPaymentAvailabilityLog(paymentTypeName: String, isAvailable: Boolean): LogContext {
    return LogContext().also {
        it.values["Module"] = "Checkout"
        it.values["Section"] = paymentTypeName
        it.values["pay_isAvailable"] = isAvailable.toString()
    }
}

internal fun createPaymentDataFetchedOk(paymentTypeName: String): LogContext {
    return LogContext().also {
        it.values["Module"] = "Checkout"
        it.values["Section"] = paymentTypeName
        it.values["pay_event"] = "PaymentDataFetched"
        it.values["pay_DataFetched"] = "Ok"
    }
}

/**
 * The error text is nullable and stored as given, while the status code already arrives as a
 * string. Here pay_DataFetched is Error, where the success builder writes Ok.
 */
internal fun createPaymentDataFetchedError(paymentTypeName: String, error: String?, statusCode: String): LogContext {
    return LogContext().also {
        it.values["Module"] = "Checkout"
        it.values["Section"] = paymentTypeName
        it.values["pay_event"] = "PaymentDataFetched"
        it.values["pay_DataFetched"] = "Error"
        it.values["pay_error"] = error
        it.values["pay_errorCode"] = statusCode
    }
}

internal fun createVoucherAppliedLog(paymentType: String): LogContext {
    return LogContext().also {
        it.values["Module"] = "Checkout"
        it.values["Section"] = paymentType
        it.values["pay_event"] = "VoucherApplied"
    }
}

/**
 * The denial reason goes under the plain errors key, not under pay_error as in the other payment
 * failure entries.
 */
internal fun createVoucherDeniedLog(paymentType: String, reason: String): LogContext {
    return LogContext().also {
        it.values["Module"] = "Checkout"
        it.values["Section"] = paymentType
        it.values["pay_event"] = "VoucherDenied"
        it.values["errors"] = reason
    }
}

/**
 * Generic payment entry whose pay_event name comes from the caller. createPaymentEventError writes
 * the same keys and adds pay_error.
 */
internal fun createPaymentEventLog(paymentType: String, event: String): LogContext {
    return LogContext().also {
        it.values["Module"] = "Checkout"
        it.values["Section"] = paymentType
        it.values["pay_event"] = event
    }
}

/**
 * This is the only builder that sets je_logtype, taking the value from LogLevel2.INFO, and it
 * writes no Section key.
 */
internal fun createInfoLog(message: String): LogContext {
    return LogContext().also {
        it.values["Module"] = "Checkout"
        it.values["je_logtype"] = LogLevel2.INFO.logType
        it.values["Message"] = message
    }
}

internal fun createPaymentEventError(paymentType: String, event: String, error: String): LogContext {
    return LogContext().also {
        it.values["Module"] = "Checkout"
        it.values["Section"] = paymentType
        it.values["pay_event"] = event
        it.values["pay_error"] = error
    }
}

/**
 * Address is stored as the six-entry list from addressLines, and Location is copied straight from
 * the contact details.
 */
internal fun createContactDetailsSuccess(contactDetails: ContactDetails): LogContext {
    return LogContext().also {
        it.values["Module"] = "Checkout"
        it.values["Message"] = "Contact details success"
        it.values["Address"] = contactDetails.addressLines()
        it.values["Location"] = contactDetails.location
    }
}

internal fun createGeocodingError(geocodingError: ApiError): LogContext {
    return LogContext().also {
        it.values["Module"] = "Checkout"
        // The ApiError is embedded in the message through its string form.
        it.values["Message"] = "Geocoding error: $geocodingError"
    }
}

internal fun createPaymentOptionsError(
    error: Throwable,
    paymentOptionsRequest: PaymentOptionsRequest
): LogContext {
    return LogContext().also {
        it.values["Module"] = "Checkout"
        it.values["Url"] = "GetCheckoutDetails"
        it.values["Message"] = error.message
        // getStackTraceString turns the throwable into full trace text, so the entry carries the
        // failure's origin next to the request identifiers below.
        it.values["StackTrace"] = Log.getStackTraceString(error)
        it.values["BasketId"] = paymentOptionsRequest.basketId
        it.values["RestaurantId"] = paymentOptionsRequest.restaurantId
        it.values["CustomerId"] = paymentOptionsRequest.customerId
        it.values["ServiceType"] = paymentOptionsRequest.serviceType
    }
}

internal fun createMessageLog(message: String): LogContext {
    return LogContext().also {
        it.values["Module"] = "Checkout"
        it.values["Message"] = message
    }
}

internal fun createAddressFieldsError(addressFieldsErrorSet: Set<String>, address: String): LogContext {
    return LogContext().also {
        it.values["Module"] = "Checkout"
        // Field names are sorted before joining, so the message does not depend on set iteration
        // order. For example, {"zip", "city"} gives "Missing or invalid: city, zip", and an empty
        // set leaves nothing after the colon.
        it.values["Message"] = String.format(
            "Invalid saved address error. Missing or invalid: %s",
            addressFieldsErrorSet.toList().sorted().joinToString(", ")
        )
        it.values["Address"] = address
    }
}

internal fun createCreateOrderError(
    message: String,
    error: Throwable,
    responseCreateOrderNetErrorKong: ResponseCreateOrderNetErrorKong
): LogContext {
    return LogContext().also {
        it.values["Module"] = "Checkout"
        it.values["Url"] = "CreateOrderKong"
        // The template joins the caller's message and the throwable's message with one space. A
        // null throwable message appears as the text null.
        it.values["Message"] = "$message ${error.message}"
        it.values["RequestId"] = responseCreateOrderNetErrorKong.requestId
        it.values["TimeStamp"] = responseCreateOrderNetErrorKong.timestamp
        it.values["StatusCode"] = responseCreateOrderNetErrorKong.statusCode
        it.values["ResponseCode"] = responseCreateOrderNetErrorKong.errorCode
        it.values["ComponentVersion"] = responseCreateOrderNetErrorKong.version
    }
}

// Tags the log with the checkout flow that is active (UK takes precedence over ANZ).
internal fun addCheckoutVersion(
    captainsLog: LogContext,
    isUk: Boolean,
    isAnz: Boolean
): LogContext {
    // Mutates the passed context in place and returns that same instance, overwriting any earlier
    // CheckoutVersion. With isUk false and isAnz true the value is NewCheckoutAnz, and with both
    // false it is OldCheckout.
    captainsLog.values["CheckoutVersion"] = when {
        isUk -> "NewCheckoutUk"
        isAnz -> "NewCheckoutAnz"
        else -> "OldCheckout"
    }
    return captainsLog
}

/**
 * Uses the same Address and Location keys as the success entry, with the ContactDetailsResult
 * interpolated through its string form.
 */
internal fun createContactDetailsError(error: ContactDetailsResult, contactDetails: ContactDetails): LogContext {
    return LogContext().also {
        it.values["Module"] = "Checkout"
        it.values["Message"] = "Contact details error: $error"
        it.values["Address"] = contactDetails.addressLines()
        it.values["Location"] = contactDetails.location
    }
}

/**
 * Always six entries, the four lines, the city and the zip code, whatever each holds.
 */
private fun ContactDetails.addressLines(): List<String> =
    listOf(line1, line2, line3, line4, city, zipCode)

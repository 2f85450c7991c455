/*
 * Sends checkout tracking entries to a StatsLogger. Each public method builds a LogContext with
 * one of the package-level builders and hands it to track, which stamps the active checkout
 * version from two feature flags before logging. The flags are read on every call, so a flag
 * change affects the next entry without recreating the logger. logCheckoutError and
 * logAddressBookError only forward to other log methods of this class.
 */
package app.checkout.tracking

import app.checkout.model.ContactDetailsResult
import app.checkout.model.PaymentOptionsRequest
import app.checkout.response.ResponseCreateOrderNetErrorKong
import app.features2.NewCustomerDetailsAnzFlags
import app.features2.NewCustomerDetailsFlags
import app.log.StatsLogger
import app.logging.event.LogContext
import app.network.errors.ApiError
import app.order.ContactDetails

class CheckoutLogger(
    private val kirk: StatsLogger,
    private val checkoutNewCustomerDetailsFeature: NewCustomerDetailsFlags,
    private val checkoutNewCustomerDetailsAnzFeature: NewCustomerDetailsAnzFlags,
) {

    /**
     * This is the single exit point for every entry. Both flags are evaluated on each call, even
     * when the UK flag alone decides the tag.
     */
    private fun track(logContext: LogContext) {
        val contextToLog = addCheckoutVersion(
            logContext,
            isUk = checkoutNewCustomerDetailsFeature.isEnabled(),
            isAnz = checkoutNewCustomerDetailsAnzFeature.isEnabled()
        )

        kirk.log(contextToLog)
    }

    fun logPaymentAvailability(paymentTypeName: String, isAvailable: Boolean) {
        track(createPaymentAvailabilityLog(paymentTypeName, isAvailable))
    }

    fun logPaymentDataFetchedOk(paymentTypeName: String) {
        track(createPaymentDataFetchedOk(paymentTypeName))
    }

    fun logPaymentDataFetchedError(paymentTypeName: String, error: String?, statusCode: String) {
        track(createPaymentDataFetchedError(paymentTypeName, error, statusCode))
    }

    fun logVoucherApplied(paymentType: String) {
        track(createVoucherAppliedLog(paymentType))
    }

    fun logVoucherDenied(paymentType: String, reason: String) {
        track(createVoucherDeniedLog(paymentType, reason))
    }

    fun logPaymentEvent(paymentType: String, event: String) {
        track(createPaymentEventLog(paymentType, event))
    }

    fun logInfo(message: String) {
        track(createInfoLog(message))
    }

    fun logPaymentEventWithError(paymentType: String, event: String, error: String) {
        track(createPaymentEventError(paymentType, event, error))
    }

    fun logContactDetailsSuccess(contactDetails: ContactDetails) {
        track(createContactDetailsSuccess(contactDetails))
    }

    fun logGeocodingError(geocodingError: ApiError) {
        track(createGeocodingError(geocodingError))
    }

    /**
     * The argument order here differs from the builder, which takes the throwable first.
     */
    fun logPaymentOptionsError(paymentOptionsRequest: PaymentOptionsRequest, throwable: Throwable) {
        track(createPaymentOptionsError(throwable, paymentOptionsRequest))
    }

    fun logMessage(message: String) {
        track(createMessageLog(message))
    }

    fun logAddressFieldsError(addressFieldErrorSet: Set<String>, address: String) {
        track(createAddressFieldsError(addressFieldErrorSet, address))
    }

    fun logContactDetailsError(error: ContactDetailsResult, contactDetails: ContactDetails) {
        track(createContactDetailsError(error, contactDetails))
    }

    /**
     * Sends the canceled-payment entry, with pay_event PaymentDataFetched and pay_error Canceled.
     */
    fun logPaymentType(paymentTypeName: String) {
        track(createPaymentCanceledLog(paymentTypeName))
    }

    fun logCreateOrderError(
        message: String,
        error: Throwable,
        responseCreateOrderNetErrorKong: ResponseCreateOrderNetErrorKong
    ) {
        track(createCreateOrderError(message, error, responseCreateOrderNetErrorKong))
    }

    /**
     * Routed through logInfo, so the entry carries the info je_logtype. logAddressBookError below
     * goes through logMessage instead and gets no je_logtype.
     */
    fun logCheckoutError(displayCheckoutError: String) {
        logInfo(displayCheckoutError)
    }

    fun logAddressBookError(addressBookError: String) {
        logMessage(addressBookError)
    }
}

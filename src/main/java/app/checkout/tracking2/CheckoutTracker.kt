/*
 * Turns checkout-screen interactions into analytics: select, clear, payment-method and error
 * events go straight to the EventConsumer as built AnalyticsEvents, while form-lifecycle reports
 * go to the FormEventTracker. The form reports share state kept here: two sets of customer-detail
 * field names, filled and missing, built up by markFieldFilled, markFieldMissing and
 * clearMissingField. Each report passes a fresh list snapshot of those sets, so fields must be
 * marked before the report that should include them. The sets live as long as the tracker
 * instance, and no method here resets them.
 */
package app.checkout.tracking2

import app.analytics4.EventConsumer
import app.checkout.analytics.GeocodingQualityData
import app.clock.AnalyticsEvent
import app.quavovio.FormEventTracker
import android.text.TextUtils
import java.util.Locale

class CheckoutTracker(
    private val logger: EventConsumer,
    private val formTracker: FormEventTracker
) {

    /**
     * Names of fields seen filled; entries are only ever added, and repeated marks of the same
     * field collapse to one entry. Because this is a HashSet, the snapshot lists have no fixed
     * order.
     */
    private val filledFields: MutableSet<String> = HashSet(0)
    /**
     * Names of fields seen missing; kept independently of filledFields, so a field can sit in both
     * until clearMissingField removes it here.
     */
    private val missingFields: MutableSet<String> = HashSet(0)

    private fun trackOverviewSelect(eventLabel: String) {
        // Uses default-locale String.format and inserts the label as is, e.g. "Note" gives
        // eventAction "Overview Select Note".
        logger.handle(
            AnalyticsEvent.builder("Simple")
                .addString("eventAction", String.format("Overview Select %s", eventLabel))
                .build()
        )
    }

    private fun trackOverviewClear(eventLabel: String) {
        logger.handle(
            AnalyticsEvent.builder("Simple")
                .addString("eventAction", String.format("Overview Clear %s", eventLabel))
                .build()
        )
    }

    /**
     * Locale.ROOT keeps the output independent of the device locale; "abc" gives "mBasketId=abc",
     * and a null id gives "mBasketId=null".
     */
    private fun formatBasketId(basketId: String?): String {
        return String.format(Locale.ROOT, "mBasketId=%s", basketId)
    }

    fun trackNoteSelected() {
        trackOverviewSelect("Note")
    }

    /**
     * PayPal start event; the default variant and the other payment-method events differ only in
     * their eventLabel.
     */
    fun trackPaypalStarted() {
        logger.handle(
            AnalyticsEvent.builder("SimpleV2")
                .addString("screenName", "/checkout/overview")
                .addString("eventCategory", "engagement")
                .addString("eventAction", "form_payment_method")
                .addString("eventLabel", "start_paypal")
                .build()
        )
    }

    fun trackDefaultPaypalStarted() {
        logger.handle(
            AnalyticsEvent.builder("SimpleV2")
                .addString("screenName", "/checkout/overview")
                .addString("eventCategory", "engagement")
                .addString("eventAction", "form_payment_method")
                .addString("eventLabel", "start_default_paypal")
                .build()
        )
    }

    fun trackPhoneSelected() {
        trackOverviewSelect("Phone")
    }

    /**
     * Only removes from missingFields; a name that is not present is ignored, and filledFields is
     * left unchanged.
     */
    fun clearMissingField(customerDetailsField: CustomerDetailsField) {
        missingFields.remove(customerDetailsField.fieldName)
    }

    fun trackAddressSelected() {
        trackOverviewSelect("Address")
    }

    /**
     * Sends the error text with snapshots of both sets; the lists are copies, so later marks do
     * not change a report that has already been sent.
     */
    fun reportCheckoutError(errorDescription: String) = formTracker.trackFormError(
        "/checkout/overview",
        "checkout",
        errorDescription,
        filledFields.toList(),
        missingFields.toList()
    )

    /**
     * The caller's errorFields are passed alongside the filled and missing snapshots, not merged
     * into them.
     */
    fun reportErrorFields(errorFields: Set<String>) = formTracker.trackInlineErrors(
        "/checkout/overview",
        "checkout",
        errorFields.toList(),
        filledFields.toList(),
        missingFields.toList()
    )

    /**
     * Goes to the form tracker's address-book-click event with the current field snapshots.
     */
    fun reportCheckoutFieldsView() = formTracker.trackAddressBookClick(
        "/checkout/overview",
        "checkout",
        filledFields.toList(),
        missingFields.toList()
    )

    /**
     * Goes to the form tracker's submit event, carrying the current filled and missing snapshots.
     */
    fun reportCheckoutMissingView() = formTracker.trackFormSubmit(
        "/checkout/overview",
        "checkout",
        filledFields.toList(),
        missingFields.toList()
    )

    /**
     * Form success event; any missing entries not yet cleared are still sent with it.
     */
    fun reportCheckoutResolved() = formTracker.trackFormSuccess(
        "/checkout/overview",
        "checkout",
        filledFields.toList(),
        missingFields.toList()
    )

    fun trackUserDetailsScreen() {
        logger.handle(
            AnalyticsEvent.builder("Screen")
                .addString("screen", "/checkout/user_details")
                .build()
        )
    }

    /**
     * Stores the enum's fieldName rather than the enum, so reports carry strings such as
     * "firstname".
     */
    fun markFieldFilled(customerDetailsField: CustomerDetailsField) {
        filledFields.add(customerDetailsField.fieldName)
    }

    fun markFieldMissing(customerDetailsField: CustomerDetailsField) {
        missingFields.add(customerDetailsField.fieldName)
    }

    /**
     * tradingId is sent as a decimal string under "trId", e.g. 42 becomes "42", while the amount
     * stays a double.
     */
    fun trackBasketCompleted(tradingId: Long, amount: Double) {
        logger.handle(
            AnalyticsEvent.builder("CompleteBasket")
                .addString("checkoutType", "Native")
                .addDouble("basketAmount", amount)
                .addString("trId", tradingId.toString())
                .build()
        )
    }

    fun trackCheckoutStarted(
        restaurantId: Long,
        basketTotal: Double,
        basketId: String,
        payPalAvailable: Boolean,
        googlePayAvailable: Boolean
    ) {
        // Builds a pipe-separated list of the offered methods: PayPal only gives "PayPal", Google
        // Pay only gives "GPay", both give "PayPal|GPay", and neither gives an empty string.
        val combinedAvailablePaymentMethods = StringBuilder()
        if (payPalAvailable) {
            combinedAvailablePaymentMethods.append("PayPal")
        }
        if (googlePayAvailable) {
            // The separator is added only when something was already appended, which is checked by
            // whether the text so far is blank.
            val paymentOptions = combinedAvailablePaymentMethods.toString()
            combinedAvailablePaymentMethods.append(if (paymentOptions.isBlank()) "GPay" else "|GPay")
        }
        logger.handle(
            AnalyticsEvent.builder("Checkout")
                .addString("screenName", "/checkout/overview")
                .addLong("restaurant_id", restaurantId)
                .addDouble("basket_total", basketTotal)
                .addString("basket_id", basketId)
                .addString("checkout_step", "1")
                .addString("payment_methods", combinedAvailablePaymentMethods.toString())
                .build()
        )
        // Form start is reported after the checkout event and carries only the filled fields, with
        // no missing list.
        formTracker.trackFormStart("/checkout/overview", "checkout", filledFields.toList())
    }

    fun trackCashOrCardStarted() {
        logger.handle(
            AnalyticsEvent.builder("SimpleV2")
                .addString("screenName", "/checkout/overview")
                .addString("eventCategory", "engagement")
                .addString("eventAction", "form_payment_method")
                .addString("eventLabel", "start_cash_or_card")
                .build()
        )
    }

    fun trackDefaultCashOrCardStarted() {
        logger.handle(
            AnalyticsEvent.builder("SimpleV2")
                .addString("screenName", "/checkout/overview")
                .addString("eventCategory", "engagement")
                .addString("eventAction", "form_payment_method")
                .addString("eventLabel", "start_default_cash_or_card")
                .build()
        )
    }

    fun trackCheckoutNote(note: String?) {
        // Null and empty both count as no note; a note made only of spaces is not empty, so it is
        // logged as "With note".
        val hasNote = note?.isNotEmpty() ?: false
        val eventExtra = if (hasNote) {
            "With note"
        } else {
            "Without note"
        }

        logger.handle(
            AnalyticsEvent.builder("Simple")
                .addString("eventAction", "Checkout Note")
                .addString("eventExtra", eventExtra)
                .build()
        )
    }

    fun trackFirstnameCleared() {
        trackOverviewClear("Firstname")
    }

    fun trackLastnameCleared() {
        trackOverviewClear("Lastname")
    }

    fun trackNoteCleared() {
        trackOverviewClear("Note")
    }

    fun trackPhoneCleared() {
        trackOverviewClear("Phone")
    }

    fun trackTableCleared() {
        trackOverviewClear("Table")
    }

    /**
     * The four create-order error events differ only in eventAction; each puts the formatted
     * basket id in eventExtra.
     */
    fun trackInvalidBasketError(basketId: String) {
        logger.handle(
            AnalyticsEvent.builder("error")
                .addString("eventAction", "create_order_error_invalid_basket")
                .addString("eventExtra", formatBasketId(basketId))
                .build()
        )
    }

    fun trackInvalidContactDetailsError(basketId: String) {
        logger.handle(
            AnalyticsEvent.builder("error")
                .addString("eventAction", "create_order_error_invalid_contact_details")
                .addString("eventExtra", formatBasketId(basketId))
                .build()
        )
    }

    fun trackDuplicateOrderError(basketId: String) {
        logger.handle(
            AnalyticsEvent.builder("error")
                .addString("eventAction", "create_order_error_potential_duplicate")
                .addString("eventExtra", formatBasketId(basketId))
                .build()
        )
    }

    fun trackUnknownOrderError(basketId: String) {
        logger.handle(
            AnalyticsEvent.builder("error")
                .addString("eventAction", "create_order_error_unknown")
                .addString("eventExtra", formatBasketId(basketId))
                .build()
        )
    }

    fun trackDeliveryTimeSelected() {
        trackOverviewSelect("Delivery Time")
    }

    fun trackFirstnameSelected() {
        trackOverviewSelect("Firstname")
    }

    /**
     * The geocoding events use the "screen" key with "/checkout", rather than the "screenName" key
     * used by the overview events.
     */
    fun trackGeocodingError() {
        logger.handle(
            AnalyticsEvent.builder("SimpleV2")
                .addString("screen", "/checkout")
                .addString("eventCategory", "system")
                .addString("eventAction", "geocoding_quality")
                .addString("eventLabel", "error")
                .build()
        )
    }

    /**
     * eventLabel joins the toString of accuracy and matchScore with a pipe, e.g. values printing
     * as 3 and 0.9 give "3|0.9".
     */
    fun trackGeocodingQuality(geocodingQualityData: GeocodingQualityData) {
        logger.handle(
            AnalyticsEvent.builder("SimpleV2")
                .addString("screen", "/checkout")
                .addString("eventCategory", "system")
                .addString("eventAction", "geocoding_quality")
                .addString(
                    "eventLabel",
                    TextUtils.join("|", listOf(geocodingQualityData.accuracy.toString(), geocodingQualityData.matchScore.toString()))
                )
                .build()
        )
    }

    fun trackGooglePayStarted() {
        logger.handle(
            AnalyticsEvent.builder("SimpleV2")
                .addString("screenName", "/checkout/overview")
                .addString("eventCategory", "engagement")
                .addString("eventAction", "form_payment_method")
                .addString("eventLabel", "start_google_pay")
                .build()
        )
    }

    fun trackDefaultGooglePayStarted() {
        logger.handle(
            AnalyticsEvent.builder("SimpleV2")
                .addString("screenName", "/checkout/overview")
                .addString("eventCategory", "engagement")
                .addString("eventAction", "form_payment_method")
                .addString("eventLabel", "start_default_google_pay")
                .build()
        )
    }

    fun trackLastnameSelected() {
        trackOverviewSelect("Lastname")
    }

    fun trackContinueCheckout() {
        logger.handle(
            AnalyticsEvent.builder("Simple")
                .addString("eventAction", "Continue Checkout")
                .build()
        )
    }

    /**
     * fieldName values are what the filled and missing sets store and what every form report
     * sends.
     */
    enum class CustomerDetailsField(val fieldName: String) {
        FIRST_NAME("firstname"),
        LAST_NAME("lastname"),
        ADDRESS("address"),
        PHONE("phone"),
        TABLE("table"),
        NOTE("note"),
        MARKETING_OPT_IN("marketingOptIn")
    }
}

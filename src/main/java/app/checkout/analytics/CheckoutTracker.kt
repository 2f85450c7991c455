/*
 * Turns checkout screen actions into analytics events. Most public methods build one
 * AnalyticsEvent with fixed keys and string values and pass it to the EventConsumer.
 * Form-lifecycle calls go instead to the FormEventTracker, always under screen
 * "/checkout/overview" and form "checkout". Private helpers hold the shared event shapes, so many
 * public methods differ only in one label. The class keeps no state and needs no call order; only
 * logCheckoutStarted feeds both collaborators, the consumer first.
 */
package app.checkout.analytics

import app.analytics4.EventConsumer
import app.checkout.model.PaymentMethod
import app.clock.AnalyticsEvent
import app.quavovio.FormEventTracker
import java.util.Locale

class CheckoutTracker(
    private val logger: EventConsumer,
    private val formTracker: FormEventTracker
) {

    /**
     * The eventAction is the type after a fixed prefix: "Address" gives "Overview Select Address",
     * and logDeliveryTimeOverview gives "Overview Select Delivery Time".
     */
    private fun logOverviewSelect(type: String) =
        logger.handle(
            AnalyticsEvent.builder("Simple")
                .addString("eventAction", String.format("Overview Select %s", type))
                .build()
        )

    /**
     * Same shape as logOverviewSelect with the Clear prefix, so logNoteClear sends "Overview Clear
     * Note".
     */
    private fun logOverviewClear(type: String) =
        logger.handle(
            AnalyticsEvent.builder("Simple")
                .addString("eventAction", String.format("Overview Clear %s", type))
                .build()
        )

    /**
     * Locale.ROOT keeps the text independent of the device locale; "abc" becomes "mBasketId=abc",
     * which every create-order error method below sends as eventExtra.
     */
    private fun formatBasketId(basketId: String) =
        String.format(Locale.ROOT, "mBasketId=%s", basketId)

    fun logAddressOverview() = logOverviewSelect("Address")
    fun logContinueCheckout() {
        logger.handle(
            AnalyticsEvent.builder("Simple")
                .addString("eventAction", "Continue Checkout")
                .build()
        )
    }

    /**
     * Only whether a note exists is reported, never its text: null and "" give "Without note",
     * while any other string, even one of only spaces, gives "With note".
     */
    fun logCheckoutNote(note: String?) {
        logger.handle(
            AnalyticsEvent.builder("Simple")
                .addString("eventAction", "Checkout Note")
                .addString(
                    "eventExtra",
                    if (note.isNullOrEmpty()) "Without note" else "With note"
                )
                .build()
        )
    }

    fun logDeliveryTimeOverview() = logOverviewSelect("Delivery Time")
    fun logPhoneOverview() = logOverviewSelect("Phone")
    fun logNameOverview() = logOverviewSelect("Name")
    fun logNoteOverview() = logOverviewSelect("Note")

    /**
     * Sends the Screen event type with key "screen", whereas ConfirmAddressTracker's screen view
     * uses "screenName".
     */
    fun logUserDetailsScreen() {
        logger.handle(
            AnalyticsEvent.builder("Screen")
                .addString("screen", "/checkout/user_details")
                .build()
        )
    }

    fun logNameClear() = logOverviewClear("Name")
    fun logPhoneClear() = logOverviewClear("Phone")
    fun logNoteClear() = logOverviewClear("Note")
    fun logOverviewRetry() {
        logger.handle(
            AnalyticsEvent.builder("Simple")
                .addString("eventAction", "Overview Retry")
                .build()
        )
    }

    /**
     * restaurantId and basketValueAmount keep their numeric types through addLong and addDouble,
     * but checkout_step is sent as the string "1".
     */
    fun logCheckoutStarted(
        paymentOptionTypes: List<PaymentMethod>,
        restaurantId: Long,
        basketValueAmount: Double,
        basketId: String,
        autoFillFields: Set<String>
    ) {
        // payment_methods joins each method's name with "|": methods named A and B give "A|B", and
        // an empty list gives an empty string.
        logger.handle(
            AnalyticsEvent.builder("Checkout")
                .addString("screenName", "/checkout/overview")
                .addLong("restaurant_id", restaurantId)
                .addDouble("basket_total", basketValueAmount)
                .addString("basket_id", basketId)
                .addString("checkout_step", "1")
                .addString("payment_methods", paymentOptionTypes.joinToString("|") { it.name })
                .build()
        )
        formTracker.trackFormStart(
            screenName = "/checkout/overview",
            formName = "checkout",
            formAutofillFields = autoFillFields.toList()
        )
    }

    /**
     * The order id goes out as its decimal string under trId, so 42 becomes "42", while the amount
     * stays a Double.
     */
    fun logCompleteBasket(
        orderId: Long,
        totalAmount: Double
    ) {
        logger.handle(
            AnalyticsEvent.builder("CompleteBasket")
                .addString("checkoutType", "Native")
                .addDouble("basketAmount", totalAmount)
                .addString("trId", orderId.toString())
                .build()
        )
    }

    /**
     * The label comes from trackCheckoutVisibleButton, so this sends eventLabel
     * "start_google_pay".
     */
    fun logGooglePayButtonStart() =
        logger.handle(trackCheckoutVisibleButton("google_pay"))

    fun logCashOrCardStart() =
        logger.handle(trackCheckoutVisibleButton("cash_or_card"))

    fun logPaypalButtonStart() =
        logger.handle(trackCheckoutVisibleButton("paypal"))

    /**
     * trackCheckoutDefaultButton inserts "default_", giving "start_default_paypal", which keeps it
     * apart from the visible-button label.
     */
    fun logDefaultPaypalStart() =
        logger.handle(trackCheckoutDefaultButton("paypal"))

    fun logDefaultGooglePayStart() =
        logger.handle(trackCheckoutDefaultButton("google_pay"))

    /**
     * Sends two events in this order: a form_payment_method event labelled
     * "continue_with_google_pay", then a form_google_pay event labelled "start".
     */
    fun logGooglePayFormStart() {
        logger.handle(trackCheckoutForm("continue_with_google_pay"))
        logger.handle(trackCheckoutFormStart("google_pay", "start"))
    }

    /**
     * Unlike the other two continue methods, this sends only the form_payment_method event and no
     * form start event.
     */
    fun logCashOrCardContinue() =
        logger.handle(trackCheckoutForm("continue_with_cash_or_card"))

    /**
     * The second event's label "start_paypal" equals the label from logPaypalButtonStart; the two
     * differ only by eventAction, "form_paypal" here and "form_payment_method" there.
     */
    fun logPaypalFormStart() {
        logger.handle(trackCheckoutForm("continue_with_paypal"))
        logger.handle(trackCheckoutFormStart("paypal", "start_paypal"))
    }

    fun logDefaultCashOrCardStart() =
        logger.handle(trackCheckoutDefaultButton("cash_or_card"))

    fun logFormError(errorDescription: String, autoFilledFields: Set<String>, modifiedFields: Set<String>) =
        formTracker.trackFormError(
            screenName = "/checkout/overview",
            formName = "checkout",
            formErrorType = errorDescription,
            formAutofillFields = autoFilledFields.toList(),
            formChangesFields = modifiedFields.toList(),
        )

    fun logFormInlineErrors(
        inlineErrorFields: Set<String>,
        autoFilledFields: Set<String>,
        modifiedFields: Set<String>
    ) = formTracker.trackInlineErrors(
        screenName = "/checkout/overview",
        formName = "checkout",
        formInlineErrorFields = inlineErrorFields.toList(),
        formAutofillFields = autoFilledFields.toList(),
        formChangesFields = modifiedFields.toList(),
    )

    fun logFormFieldsFilled(autoFilledFields: Set<String>, modifiedFields: Set<String>) =
        formTracker.trackAddressBookClick(
            screenName = "/checkout/overview",
            formName = "checkout",
            formAutofillFields = autoFilledFields.toList(),
            formChangesFields = modifiedFields.toList(),
        )

    fun logFormFieldsAbandoned(autoFilledFields: Set<String>, modifiedFields: Set<String>) =
        formTracker.trackFormSubmit(
            screenName = "/checkout/overview",
            formName = "checkout",
            formAutofillFields = autoFilledFields.toList(),
            formChangesFields = modifiedFields.toList(),
        )

    fun logFormCompleted(autoFilledFields: Set<String>, modifiedFields: Set<String>) =
        formTracker.trackFormSuccess(
            screenName = "/checkout/overview",
            formName = "checkout",
            formAutofillFields = autoFilledFields.toList(),
            formChangesFields = modifiedFields.toList(),
        )


    /**
     * All four private builders share the SimpleV2 shape with screenName "/checkout/overview" and
     * eventCategory "engagement". This one passes the action through unchanged as eventLabel.
     */
    private fun trackCheckoutForm(action: String) =
        AnalyticsEvent.builder("SimpleV2")
            .addString("screenName", "/checkout/overview")
            .addString("eventCategory", "engagement")
            .addString("eventAction", "form_payment_method")
            .addString("eventLabel", action)
            .build()


    private fun trackCheckoutVisibleButton(action: String) =
        AnalyticsEvent.builder("SimpleV2")
            .addString("screenName", "/checkout/overview")
            .addString("eventCategory", "engagement")
            .addString("eventAction", "form_payment_method")
            .addString("eventLabel", "start_$action")
            .build()

    private fun trackCheckoutDefaultButton(action: String) =
        AnalyticsEvent.builder("SimpleV2")
            .addString("screenName", "/checkout/overview")
            .addString("eventCategory", "engagement")
            .addString("eventAction", "form_payment_method")
            .addString("eventLabel", "start_default_$action")
            .build()

    /**
     * Unlike the three builders above, eventAction varies here: checkoutType "paypal" gives
     * "form_paypal", and the label is used as given.
     */
    private fun trackCheckoutFormStart(checkoutType: String, label: String) =
        AnalyticsEvent.builder("SimpleV2")
            .addString("screenName", "/checkout/overview")
            .addString("eventCategory", "engagement")
            .addString("eventAction", "form_$checkoutType")
            .addString("eventLabel", label)
            .build()

    /**
     * The five create-order error methods share event type "error" and an eventExtra from
     * formatBasketId; only eventAction tells them apart.
     */
    fun logUnknownOrderError(basketId: String) {
        logger.handle(
            AnalyticsEvent.builder("error")
                .addString("eventAction", "create_order_error_unknown")
                .addString("eventExtra", formatBasketId(basketId))
                .build()
        )
    }

    fun logDuplicateOrderError(basketId: String) {
        logger.handle(
            AnalyticsEvent.builder("error")
                .addString("eventAction", "create_order_error_potential_duplicate")
                .addString("eventExtra", formatBasketId(basketId))
                .build()
        )
    }

    fun logInvalidContactError(basketId: String) {
        logger.handle(
            AnalyticsEvent.builder("error")
                .addString("eventAction", "create_order_error_invalid_contact_details")
                .addString("eventExtra", formatBasketId(basketId))
                .build()
        )
    }

    fun logInvalidBasketError(basketId: String) {
        logger.handle(
            AnalyticsEvent.builder("error")
                .addString("eventAction", "create_order_error_invalid_basket")
                .addString("eventExtra", formatBasketId(basketId))
                .build()
        )
    }

    fun logUnauthorizedError(basketId: String) {
        logger.handle(
            AnalyticsEvent.builder("error")
                .addString("eventAction", "create_order_error_unauthorized")
                .addString("eventExtra", formatBasketId(basketId))
                .build()
        )
    }

    /**
     * Shares eventAction "geocoding_quality" with logGeocodingQualityData and differs only by the
     * fixed label "error", so a failure is told apart from quality data by eventLabel.
     */
    fun logGeocodingError() {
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
     * The label is accuracy and matchScore joined by "|": accuracy 3 and matchScore 80 give
     * "3|80", and a default GeocodingQualityData gives "0|0".
     */
    fun logGeocodingQualityData(geocodingQualityData: GeocodingQualityData) {
        logger.handle(
            AnalyticsEvent.builder("SimpleV2")
                .addString("screen", "/checkout")
                .addString("eventCategory", "system")
                .addString("eventAction", "geocoding_quality")
                .addString(
                    "eventLabel",
                    "${geocodingQualityData.accuracy}|${geocodingQualityData.matchScore}"
                )
                .build()
        )
    }
}

/*
 * Runs the PayPal checkout. Construction reads the client token and the user's address details
 * from the intent and starts the PayPal flow at once; a single callback routes errors,
 * cancellations and approvals. placeOrder builds a payment request from the checkout model's
 * current basket, fees and dispatch data, then asks the launcher to authorize it. An approval
 * triggers device data collection, after which the nonce, payer details and device ids go to the
 * model's order summary. Errors set voucher visibility, update the view, and are logged and
 * tracked.
 */
package app.checkout.payment

import android.content.Intent
import android.content.res.Resources
import androidx.annotation.StringRes
import app.basket6.Adjustment
import app.checkout.payment.CheckoutContract.PaymentMethod
import app.checkout.presenter.CheckoutView
import app.checkout.presenter.address
import app.checkout.presenter.basket
import app.checkout.presenter.card
import app.checkout.presenter.city
import app.checkout.presenter.deliveryFee
import app.checkout.presenter.discountAmount
import app.checkout.presenter.dispatcherData
import app.checkout.presenter.locationName
import app.checkout.presenter.phoneNumber
import app.checkout.presenter.postcode
import app.checkout.presenter.selectedPaymentMethod
import app.checkout.presenter.NativePayView
import app.checkout.tracking.CheckoutLogger
import app.config.Country
import app.crashlog.AppLog
import app.fingerprint.FingerprintProvider
import app.log.StatsLogger
import app.logging.event.ErrorEvent
import app.order.OrderType
import app.payment.LineItem
import app.payment.PayPalAddress
import app.payment.PayPalCheckoutRequest
import app.payment.PayPalLauncher
import app.payment.PaymentApproved
import app.payment.PaymentCancelled
import app.payment.PaymentError
import app.payments.events.PaymentTracker
import com.renvalio.checkout.ui.R
import java.util.Currency

class PayPalCheckoutPresenter(intent: Intent,
                              private val view: NativePayView,
                              private val model: CheckoutView,
                              private val kirk: StatsLogger,
                              private val checkoutLogger: CheckoutLogger,
                              private val resources: Resources,
                              private val paymentTracker: PaymentTracker,
                              private val payPalFacade: PayPalLauncher,
                              private val countryCode: Country,
                              private val garsatiaIdProvider: FingerprintProvider) : CheckoutContract
{
    override val paymentMethod: PaymentMethod = PaymentMethod.PayPal

    // Every extra except the second address line is required; a missing one makes the constructor
    // throw.
    private val clientToken = intent.getStringExtra("com.renvalio.app.extras.CLIENT_TOKEN")!!
    private val addressLine1 = intent.getStringExtra("com.renvalio.app.extras.USER_ADDRESS_LINE1")!!
    private val addressLine2 = intent.getStringExtra("com.renvalio.app.extras.USER_ADDRESS_LINE2")
    private val postcode = intent.getStringExtra("com.renvalio.app.extras.USER_ADDRESS_POSTCODE")!!
    private val city = intent.getStringExtra("com.renvalio.app.extras.USER_ADDRESS_CITY")!!
    private val userName = intent.getStringExtra("com.renvalio.app.extras.USER_NAME")!!
    private val phoneNumber = intent.getStringExtra("com.renvalio.app.extras.USER_PHONE_NUMBER")!!

    init
    {
        // Because this runs at construction, the callback is registered before any placeOrder
        // call; result types other than the three handled are ignored.
        payPalFacade.start(clientToken) {result ->
            when (result)
            {
                is PaymentError -> processPaymentResult(result)
                is PaymentCancelled -> cancelPayment()
                is PaymentApproved -> requestPayPalNonce(result)
                else -> Unit
            }
        }
    }

    private fun getString(@StringRes resId: Int) = resources.getString(resId)

    private fun cancelPayment()
    {
        view.showEmptyState()

        paymentTracker.trackPayPalCancel()
    }

    private fun requestPayPalNonce(approved: PaymentApproved)
    {
        // The summary is sent only once device data has been collected; a missing payer email,
        // payer id or device id becomes an empty string.
        payPalFacade.collectDeviceData {deviceData ->
            model.showOrderSummary(
                selectedPaymentMethod = countryCode,
                timeMillis = approved.nonce,
                vouchercode = approved.payerEmail.orEmpty(),
                voucherValueWording = approved.payerId.orEmpty(),
                voucherAmount = garsatiaIdProvider.getDeviceId() ?: "",
                totalBasketPrice = deviceData
            )

            paymentTracker.trackPayPalSubmit()
        }
    }

    private fun processPaymentResult(paymentError: PaymentError)
    {
        // Vouchers stay visible only when the error is recoverable.
        model.setVoucherVisible(paymentError.isRecoverable())

        view.clearError()

        // A recoverable error shows the generic message and marks the basket as loaded; any other
        // error shows the confirmation-failure message. Both paths are then logged and tracked.
        if (paymentError.isRecoverable())
        {
            showError(getString(R.string.generic_payment_error_message))
            view.showBasketLoaded()
        }
        else
        {
            showError(getString(R.string.native_pay_error_message_confirmation_payment))
        }

        kirk.logHandledException(ErrorEvent(paymentError.exception))
        AppLog.warn(paymentError.message)

        paymentTracker.trackPayPalError(paymentError.message)
    }

    // Each adjustment becomes one line item with quantity "1" and its adjustment value as the unit
    // amount, appended in list order.
    private fun addVoucherItems(lineItems: MutableList<LineItem>, adjustments: List<Adjustment>)
    {
        for (adjustment in adjustments)
        {
            val voucher = LineItem(name = adjustment.name, quantity = "1", unitAmount = adjustment.adjustmentValue)

            lineItems.add(voucher)
        }
    }

    private fun buildCustomerDetails(): PayPalAddress
    {
        val name: String
        val address1: String
        val suburb: String
        val postcode: String
        val phoneNumber: String

        // Delivery orders use the user's details from the intent; every other order type uses the
        // dispatcher's location, with its name prefixed by "S2S ".
        if (model.dispatcherData.orderType == OrderType.DELIVERY)
        {
            name = userName
            // A null second line leaves a trailing space, so "A" with null gives "A ".
            address1 = "$addressLine1 ${addressLine2 ?: ""}"
            suburb = city
            postcode = this.postcode
            phoneNumber = this.phoneNumber
        }
        else
        {
            name = "S2S ${model.dispatcherData.locationName}"
            address1 = model.dispatcherData.address
            suburb = model.dispatcherData.city
            postcode = model.dispatcherData.postcode
            phoneNumber = model.dispatcherData.phoneNumber
        }

        // Only the locale's country code goes into the address, not the full locale.
        val countryCode = this.countryCode.locale.country

        return PayPalAddress(name, address1, suburb, postcode, countryCode, phoneNumber)
    }

    private fun buildPaymentRequest(): PayPalCheckoutRequest
    {
        val paymentOptions = model.selectedPaymentMethod
        val card = model.card
        val basket = model.basket

        val deliveryFee = model.dispatcherData.deliveryFee

        // Both amounts are negated before use, so a voucher of 2.5 becomes a line of -2.5.
        val voucherAmount = -card.voucherDiscountAmount
        val discountAmount = -model.dispatcherData.discountAmount
        val serviceFee = card.fee
        val deliveryChargeText = getString(R.string.delivery_charge)
        // A null or empty fee text falls back to the standard service charge label.
        val serviceFeeText = paymentOptions.feeText.takeUnless {it.isNullOrEmpty()} ?: getString(R.string.native_pay_label_service_charge)

        val lineItems = mutableListOf<LineItem>()

        for (product in basket.products)
        {
            // The unit amount is the line total divided by quantity, so a total of 9.0 for
            // quantity 3 gives 3.0 each.
            val lineItem = LineItem(name = product.name, quantity = "${product.quantity}", unitAmount = product.totalPrice / product.quantity)

            lineItems.add(lineItem)
        }

        for (deal in basket.deals)
        {
            val lineItem = LineItem(name = deal.name, quantity = "${deal.quantity}", unitAmount = deal.totalPrice / deal.quantity)

            lineItems.add(lineItem)
        }


        // Discount, delivery, voucher and fee lines are added only when non-zero, while
        // adjustments are always added. The final order is products, deals, discount, adjustments,
        // delivery, voucher, fee.
        if (discountAmount != 0.0)
        {
            val discount = LineItem(name = getString(R.string.discount_label), quantity = "1", unitAmount = discountAmount)

            lineItems.add(discount)
        }

        addVoucherItems(lineItems, basket.adjustments)

        if (deliveryFee != 0.0)
        {
            val delivery = LineItem(name = deliveryChargeText, quantity = "1", unitAmount = deliveryFee)

            lineItems.add(delivery)
        }

        if (voucherAmount != 0.0)
        {
            val voucher = LineItem(name = getString(R.string.voucher_label), quantity = "1", unitAmount = voucherAmount)

            lineItems.add(voucher)
        }

        if (serviceFee != 0.0)
        {
            val fee = LineItem(name = serviceFeeText, quantity = "1", unitAmount = serviceFee)

            lineItems.add (fee)
        }

        // The currency comes from the country's locale; Currency.getInstance throws if that
        // locale's country has no supported currency.
        val currency = Currency.getInstance(countryCode.locale).currencyCode
        val locale = countryCode.locale.toString()

        // The charged amount is the card's outstanding balance, passed separately and not summed
        // from the line items.
        return payPalFacade.createRequest(amount = card.balanceOutstanding,
            address = buildCustomerDetails(),
            lineItems = lineItems,
            currencyCode = currency,
            localeCode = locale)
    }

    override fun showError(errorText: String)
    {
        view.showError(errorText)
    }

    override fun showLoading()
    {
        view.showLoginPrompt()
    }

    override fun onPaymentReady()
    {
        view.showCheckoutButton()

        // When nothing is left to pay, the dialog is dismissed right after the button is shown.
        if (model.isPaymentRequired().not())
        {
            view.dismissDialog()
        }
    }

    override fun placeOrder()
    {
        view.showProgress()

        // The request is built at call time, so it reflects the model's basket, fees and dispatch
        // data as they are now.
        payPalFacade.authorize(buildPaymentRequest())

        checkoutLogger.logPaymentEvent(paymentMethod.name, "OrderPlaced")
    }
}

package com.renvalio.checkout.ui.nativecheckout

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import addressbook.intent.AddressBookDestination
import app.checkout.CheckoutFeatureFlags
import app.checkout.LocationListener
import app.checkout5.AddressResultHandler
import app.checkout5.PaymentResultHandler
import app.checkout5.PaymentResultListener
import app.checkout.di3.CheckoutComponentImpl
import app.checkout.di4.CheckoutLauncher
import app.checkout3.CheckoutDetails
import app.checkout3.CheckoutType
import app.checkout3.GeocodeAccuracy
import app.checkout3.PaymentMethod
import app.checkout.model.PaymentMethod as PaymentOption
import app.di5.componentOf
import app.navigation2.Navigator
import checkout.CheckoutViewModelFactory
import checkout.NativeCheckoutViewModel
import com.google.android.gms.common.api.Status
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.renvalio.checkout.ui.R
import com.renvalio.app.R as AppR
import com.renvalio.checkout.ui.mapvalidation.MapValidationFragment
import com.renvalio.location.api.model.domain.Location
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.widget.PaymentOptionCheckableButton
import com.renvalio.widget.PaymentSelector
import googlepay.GooglePayHelper
import com.renvalio.dispatcher.model.ConsumerAddress as DispatcherAddress

/**
 * Native checkout (dispatcher://checkout): loads the consumer, the delivery address, the time slots
 * and payment options through NativeCheckoutViewModel, and places the order at the time slot
 * chosen in the slot list (the first, ASAP when offered, unless another is chosen); the created
 * order goes on to the web checkout for payment. "Change address" picks the delivery
 * address from the address book (request 201, answered through AddressResultHandler). When the
 * view model asks for the delivery pin (validatedLocationLiveData), MapValidationFragment covers the
 * form; the location it confirms completes the submission (updateLocation), cancelling drops it.
 * How to pay is the form's payment selector (NativeCheckoutView, CheckoutPresenter): cash or card,
 * Google Pay when the payment options offer it and the device is ready to pay, PayPal when offered
 * and its flag is on; the checked option is the view model's payment method. Cash or card places a
 * web checkout order; PayPal's order opens the native pay screen with the PayPal token; Google Pay
 * first asks the payment sheet (request 2213), then its order opens native pay with the sheet's data.
 */
class NativeCheckoutActivity : AppCompatActivity(), LocationListener {

    @JvmField var nativeCheckoutFeatures: CheckoutFeatureFlags? = null
    @JvmField var viewModelFactory: CheckoutViewModelFactory? = null
    lateinit var checkoutLauncher: CheckoutLauncher
    lateinit var navigator: Navigator
    lateinit var googlePayPaymentsUtil: GooglePayHelper
    private val addressResultHandler = AddressResultHandler()
    private val paymentResultHandler = PaymentResultHandler()
    private var submitted: CheckoutDetails? = null
    lateinit var summary: TextView
    lateinit var placeOrder: Button
    lateinit var changeAddress: Button
    lateinit var timeSlots: Spinner
    lateinit var paymentSelector: PaymentSelector

    val viewModel: NativeCheckoutViewModel by lazy {
        ViewModelProvider(this, viewModelFactory!!)[NativeCheckoutViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        CheckoutComponentImpl.inject(this, application.componentOf())
        super.onCreate(savedInstanceState)
        setTitle(R.string.checkout_screen_title_checkout)
        summary = TextView(this)
        val order = Button(this).apply { text = "Place order"; isEnabled = false }
        placeOrder = order
        changeAddress = Button(this).apply { text = "Change address" }
        timeSlots = Spinner(this)
        paymentSelector = PaymentSelector(this, null)
        val cashCardOption = paymentOption(R.id.payment_option_cash_card, AppR.string.p10_pay_cash_card, PaymentMethod.CashOrCard)
        val gpayOption = paymentOption(R.id.payment_option_gpay, AppR.string.p10_pay_gpay, PaymentMethod.GooglePay)
        val paypalOption = paymentOption(R.id.payment_option_paypal, AppR.string.p10_pay_paypal, PaymentMethod.PayPal)
        cashCardOption.isChecked = true
        setContentView(FrameLayout(this).apply {
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(summary)
                addView(changeAddress)
                addView(timeSlots)
                addView(paymentSelector)
                addView(order)
            })
            id = R.id.fragment_container_view
        })
        viewModel.validatedLocationLiveData.observe(this) { event ->
            event.getContentIfNotHandled()?.let {
                supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container_view, MapValidationFragment.newInstance(), MapValidationFragment::class.java.simpleName)
                    .addToBackStack(null).commit()
            }
        }
        viewModel.displayDataLiveData.observe(this) { data ->
            timeSlots.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item,
                data.fulfilmentTimeSlots?.times.orEmpty().map { it.formattedTime })
            showSummary()
            gpayOption.isVisible = false
            if (data.paymentOptions.any { it is PaymentOption.GooglePay }) {
                googlePayPaymentsUtil.isReadyToPay().addOnCompleteListener { gpayOption.isVisible = it.isSuccessful && it.result == true }
            }
            paypalOption.isVisible = nativeCheckoutFeatures!!.isPayPalEnabled && data.paymentOptions.any { it is PaymentOption.PayPal }
            order.isEnabled = true
        }
        changeAddress.setOnClickListener {
            val initial = viewModel.getSavedAddress()?.let {
                DispatcherAddress(it.addressId, it.addressName, it.line1, it.line2, it.line3, it.line4, it.city, it.zipCode, it.isDefault)
            }
            navigator.navigateForResult(this, AddressBookDestination(true, true, initial), 201)
        }
        addressResultHandler.listener = object : AddressResultHandler.AddressActionListener {
            override fun onDeleteAddress() = Unit
            override fun onNoSelectableAddress(hasNoSelectableAddress: Boolean) = Unit
            override fun onAddressSelected(address: ConsumerAddress) {
                if (address != viewModel.getSavedAddress()) viewModel.setLocation(null)
                viewModel.setDeliveryAddress(address)
                showSummary()
            }
        }
        viewModel.completedCheckoutLiveData.observe(this) { event ->
            event.getContentIfNotHandled()?.let { data ->
                val consumer = viewModel.loadedDisplayData.consumer
                when (data.checkoutType) {
                    CheckoutType.Web -> checkoutLauncher.openCheckoutForOrder(this, data.orderId, null)
                    CheckoutType.PayPal -> viewModel.getSavedAddress().let { address ->
                        checkoutLauncher.openCheckout(
                            this, viewModel.getMode()!!.time, data.orderId!!, viewModel.isAsapSelected(),
                            (data.paymentOption as PaymentOption.PayPal).token, address?.line1 ?: "", address?.line2 ?: "",
                            address?.zipCode ?: "", address?.city ?: "", consumer?.name.orEmpty(), consumer?.phoneNumber.orEmpty(), null
                        )
                    }
                    CheckoutType.Google -> checkoutLauncher.openCheckoutWithPaymentData(
                        this, viewModel.getMode()!!.time, data.orderId!!, viewModel.isAsapSelected(), data.paymentData!!, null
                    )
                }
            }
        }
        paymentResultHandler.paymentListener = object : PaymentResultListener {
            override fun onPaymentCancelled() = Unit
            override fun onPaymentError(status: Status) = Unit
            override fun onPaymentSuccess(paymentData: PaymentData) {
                viewModel.setPaymentData(paymentData)
                submit(CheckoutType.Google)
            }
        }
        order.setOnClickListener {
            viewModel.setIndex(timeSlots.selectedItemPosition.coerceAtLeast(0))
            when (viewModel.getPaymentMethod()) {
                PaymentMethod.CashOrCard -> submit(CheckoutType.Web)
                PaymentMethod.PayPal -> submit(CheckoutType.PayPal)
                PaymentMethod.GooglePay -> AutoResolveHelper.resolveTask(
                    googlePayPaymentsUtil.loadPaymentData(googlePayPaymentsUtil.formatPrice(viewModel.getOrderTotal())), this, 2213
                )
            }
        }
        if (savedInstanceState == null) viewModel.dismiss()
    }

    /** One option of the payment selector; checking it makes its method the view model's. */
    private fun paymentOption(id: Int, label: Int, method: PaymentMethod) = PaymentOptionCheckableButton(this, null).apply {
        this.id = id
        setText(label)
        addOnCheckedChangeListener { _, isChecked -> if (isChecked) viewModel.setListener(method) }
        paymentSelector.addView(this)
    }

    /** Submits the order as the given checkout type with the consumer's name and phone. */
    private fun submit(type: CheckoutType) {
        val consumer = viewModel.loadedDisplayData.consumer
        val details = CheckoutDetails(
            consumer?.name.orEmpty(), consumer?.phoneNumber.orEmpty(), viewModel.getBasketId(),
            null, viewModel.getState(), GeocodeAccuracy.DISABLED
        )
        submitted = details
        viewModel.submitOrder(type, details)
    }

    override fun onLocationFound(location: Location) {
        supportFragmentManager.popBackStack()
        submitted?.let { viewModel.updateLocation(location, it) }
    }

    override fun onLocationLookupFailed() {
        supportFragmentManager.popBackStack()
        viewModel.onConfirmAddressFragmentCancelled()
    }

    /** Back from the delivery pin cancels it, as the view model's cancel path expects. */
    override fun onBackPressed() {
        if (supportFragmentManager.findFragmentByTag(MapValidationFragment::class.java.simpleName) != null) onLocationLookupFailed()
        else super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        addressResultHandler.onActivityResult(requestCode, resultCode, data)
        paymentResultHandler.onActivityResult(requestCode, resultCode, data)
    }

    private fun showSummary() {
        val data = viewModel.loadedDisplayData
        summary.text = listOfNotNull(
            data.consumer?.name,
            viewModel.getSavedAddress()?.let { listOfNotNull(it.line1, it.city, it.zipCode).joinToString(", ") },
            data.fulfilmentTimeSlots?.times?.joinToString { it.formattedTime },
            data.paymentOptions.joinToString { it.name }
        ).joinToString("\n")
    }
}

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
import androidx.lifecycle.ViewModelProvider
import addressbook.intent.AddressBookDestination
import app.checkout.CheckoutFeatureFlags
import app.checkout.LocationListener
import app.checkout5.AddressResultHandler
import app.checkout.di3.CheckoutComponentImpl
import app.checkout.di4.CheckoutLauncher
import app.checkout3.CheckoutDetails
import app.checkout3.CheckoutType
import app.checkout3.GeocodeAccuracy
import app.di5.componentOf
import app.navigation2.Navigator
import checkout.CheckoutViewModelFactory
import checkout.NativeCheckoutViewModel
import com.renvalio.checkout.ui.R
import com.renvalio.checkout.ui.mapvalidation.MapValidationFragment
import com.renvalio.location.api.model.domain.Location
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.dispatcher.model.ConsumerAddress as DispatcherAddress

/**
 * Native checkout (dispatcher://checkout): loads the consumer, the delivery address, the time slots
 * and payment options through NativeCheckoutViewModel, and places the order at the time slot
 * chosen in the slot list (the first, ASAP when offered, unless another is chosen); the created
 * order goes on to the web checkout for payment. "Change address" picks the delivery
 * address from the address book (request 201, answered through AddressResultHandler). When the
 * view model asks for the delivery pin (validatedLocationLiveData), MapValidationFragment covers the
 * form; the location it confirms completes the submission (updateLocation), cancelling drops it.
 */
class NativeCheckoutActivity : AppCompatActivity(), LocationListener {

    @JvmField var nativeCheckoutFeatures: CheckoutFeatureFlags? = null
    @JvmField var viewModelFactory: CheckoutViewModelFactory? = null
    lateinit var checkoutLauncher: CheckoutLauncher
    lateinit var navigator: Navigator
    private val addressResultHandler = AddressResultHandler()
    private var submitted: CheckoutDetails? = null
    lateinit var summary: TextView
    lateinit var placeOrder: Button
    lateinit var changeAddress: Button
    lateinit var timeSlots: Spinner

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
        setContentView(FrameLayout(this).apply {
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(summary)
                addView(changeAddress)
                addView(timeSlots)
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
            event.getContentIfNotHandled()?.let { checkoutLauncher.openCheckoutForOrder(this, it.orderId, null) }
        }
        order.setOnClickListener {
            val consumer = viewModel.loadedDisplayData.consumer
            viewModel.setIndex(timeSlots.selectedItemPosition.coerceAtLeast(0))
            val details = CheckoutDetails(
                consumer?.name.orEmpty(), consumer?.phoneNumber.orEmpty(), viewModel.getBasketId(),
                null, viewModel.getState(), GeocodeAccuracy.DISABLED
            )
            submitted = details
            viewModel.submitOrder(CheckoutType.Web, details)
        }
        if (savedInstanceState == null) viewModel.dismiss()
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

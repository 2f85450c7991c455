package com.renvalio.checkout.ui.nativecheckout

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.checkout.CheckoutFeatureFlags
import app.checkout.di3.CheckoutComponentImpl
import app.checkout.di4.CheckoutLauncher
import app.checkout3.CheckoutDetails
import app.checkout3.CheckoutType
import app.checkout3.GeocodeAccuracy
import app.di5.componentOf
import checkout.CheckoutViewModelFactory
import checkout.NativeCheckoutViewModel
import com.renvalio.checkout.ui.R

/**
 * Native checkout (dispatcher://checkout): loads the consumer, the delivery address, the time slots
 * and payment options through NativeCheckoutViewModel, and places the order with the first slot;
 * the created order goes on to the web checkout for payment.
 */
class NativeCheckoutActivity : AppCompatActivity() {

    @JvmField var nativeCheckoutFeatures: CheckoutFeatureFlags? = null
    @JvmField var viewModelFactory: CheckoutViewModelFactory? = null
    lateinit var checkoutLauncher: CheckoutLauncher
    lateinit var summary: TextView
    lateinit var placeOrder: Button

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
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(summary)
            addView(order)
        })
        viewModel.displayDataLiveData.observe(this) { data ->
            val address = viewModel.getSavedAddress()
            summary.text = listOfNotNull(
                data.consumer?.name,
                address?.let { listOfNotNull(it.line1, it.city, it.zipCode).joinToString(", ") },
                data.fulfilmentTimeSlots?.times?.joinToString { it.formattedTime },
                data.paymentOptions.joinToString { it.name }
            ).joinToString("\n")
            order.isEnabled = true
        }
        viewModel.completedCheckoutLiveData.observe(this) { event ->
            event.getContentIfNotHandled()?.let { checkoutLauncher.openCheckoutForOrder(this, it.orderId, null) }
        }
        order.setOnClickListener {
            val consumer = viewModel.loadedDisplayData.consumer
            viewModel.setIndex(0)
            viewModel.submitOrder(
                CheckoutType.Web,
                CheckoutDetails(
                    consumer?.name.orEmpty(), consumer?.phoneNumber.orEmpty(), viewModel.getBasketId(),
                    null, viewModel.getState(), GeocodeAccuracy.DISABLED
                )
            )
        }
        if (savedInstanceState == null) viewModel.dismiss()
    }
}

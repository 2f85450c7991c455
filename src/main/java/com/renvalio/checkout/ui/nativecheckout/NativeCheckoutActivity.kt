package com.renvalio.checkout.ui.nativecheckout

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.checkout.CheckoutFeatureFlags
import app.checkout.CheckoutFragmentNavigator
import app.checkout.LocationListener
import app.checkout.di3.CheckoutComponentImpl
import app.di5.componentOf
import checkout.CheckoutViewModelFactory
import checkout.NativeCheckoutViewModel
import com.renvalio.checkout.ui.R
import com.renvalio.location.api.model.domain.Location

/**
 * Native checkout (dispatcher://checkout): shows the first commit's form, NativeCheckoutFragment,
 * through CheckoutFragmentNavigator; the form loads the consumer, the delivery address, the time
 * slots and payment options through NativeCheckoutViewModel and places the order. When the form
 * asks for the delivery pin (NativeCheckoutView calls onLocationLookupFailed), MapValidationFragment
 * takes its place; the location it confirms goes back to the form's presenter (onLocationFound),
 * back from the pin cancels it. The address-book, login and Google Pay results go to the form.
 */
class NativeCheckoutActivity : AppCompatActivity(), LocationListener {

    @JvmField var nativeCheckoutFeatures: CheckoutFeatureFlags? = null
    @JvmField var viewModelFactory: CheckoutViewModelFactory? = null
    lateinit var fragmentNavigator: CheckoutFragmentNavigator

    val viewModel: NativeCheckoutViewModel by lazy {
        ViewModelProvider(this, viewModelFactory!!)[NativeCheckoutViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        CheckoutComponentImpl.inject(this, application.componentOf())
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_native_checkout)
        setSupportActionBar(findViewById(com.renvalio.widget.R.id.toolbar))
        setTitle(R.string.checkout_screen_title_checkout)
        fragmentNavigator = CheckoutFragmentNavigator(supportFragmentManager)
        fragmentNavigator.restoreInitialScreen(savedInstanceState)
    }

    override fun onLocationLookupFailed() = fragmentNavigator.showMapValidationFragment()

    override fun onLocationFound(location: Location) {
        fragmentNavigator.popBackStack()
        fragmentNavigator.getNativeCheckoutFragment().checkoutPresenter.onLocationFound(location)
    }

    /** Back from the delivery pin cancels it, as the view model's cancel path expects. */
    override fun onBackPressed() {
        if (fragmentNavigator.isMapValidationShown()) {
            fragmentNavigator.popBackStack()
            viewModel.onConfirmAddressFragmentCancelled()
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fragmentNavigator.getNativeCheckoutFragment().onActivityResult(requestCode, resultCode, data)
    }
}

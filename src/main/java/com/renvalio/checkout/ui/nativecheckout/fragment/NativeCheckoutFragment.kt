package com.renvalio.checkout.ui.nativecheckout.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.checkout.CheckoutPresenter
import app.checkout.CheckoutView
import app.checkout.bindCheckoutViewModel
import app.checkout.di3.CheckoutComponentImpl
import app.checkout5.AddressResultHandler
import app.checkout5.BundleEventRouter
import app.checkout5.PaymentResultHandler
import app.checkout5.SheetResultHandler
import app.crashlog.CrashReporter
import app.di5.componentOf
import app.listener.BundleEventListener
import checkout.CheckoutViewModelFactory
import checkout.NativeCheckoutViewModel
import com.renvalio.checkout.ui.R
import com.renvalio.checkout.ui.nativecheckout.ViewState

/**
 * Native checkout's form (written from NativeCheckoutInjector, CheckoutFragmentNavigator and
 * NativeCheckoutView): NativeCheckoutView over this layout, its CheckoutPresenter bound to the
 * activity's NativeCheckoutViewModel for as long as the view lasts. The first view loads the
 * checkout; the dialogs' choices come back through the BundleEventRouter, and the address-book,
 * login and Google Pay results that the activity hands on go to the form.
 */
class NativeCheckoutFragment : Fragment(R.layout.fragment_native_checkout), BundleEventListener {

    lateinit var addressResultHandler: AddressResultHandler
    lateinit var crashReporter: CrashReporter
    lateinit var bundleEventRouter: BundleEventRouter
    lateinit var paymentResultHandler: PaymentResultHandler
    lateinit var sheetResultHandler: SheetResultHandler
    lateinit var checkoutViewModelFactory: CheckoutViewModelFactory
    lateinit var checkoutPresenter: CheckoutPresenter
    lateinit var checkoutView: CheckoutView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CheckoutComponentImpl.inject(this, view, requireActivity().application.componentOf())
        val model = ViewModelProvider(requireActivity(), checkoutViewModelFactory)[NativeCheckoutViewModel::class.java]
        val isInitialLoad = model.getViewState() == ViewState.NOT_READY
        checkoutPresenter.bindCheckoutViewModel(viewLifecycleOwner.lifecycle, checkoutView, model)
        addressResultHandler.listener = checkoutView
        paymentResultHandler.paymentListener = checkoutView
        sheetResultHandler.sheetListener = checkoutView
        checkoutPresenter.refreshView(isInitialLoad)
    }

    /** Back from the order's payment, the form is shown again for another try. */
    override fun onResume() {
        super.onResume()
        checkoutPresenter.onSavedAddressSelected()
    }

    /** The activity hands on the results of the screens the form opens. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        addressResultHandler.onActivityResult(requestCode, resultCode, data)
        paymentResultHandler.onActivityResult(requestCode, resultCode, data)
        if (requestCode == LOGIN_REQUEST) sheetResultHandler.onActivityResult(requestCode, resultCode, data)
    }

    override fun onLoadEvent(name: String?, bundle: Bundle?) = bundleEventRouter.onLoadEvent(name, bundle)

    override fun onQueryEvent(name: String?, bundle: Bundle?) = bundleEventRouter.onQueryEvent(name, bundle)

    companion object {
        /** The request code NativeCheckoutView opens the login with. */
        private const val LOGIN_REQUEST = 101

        fun newInstance() = NativeCheckoutFragment()
    }
}

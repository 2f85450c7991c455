/*
 * Static setters that place each dependency straight into a field of a NativePayFragment: the
 * presenter, the view, the payment provider and two result handlers. Because the fragment lives in
 * another package, those fields must be public for these assignments to compile.
 */
package app.nativepay.injection;

import com.renvalio.checkout.ui.nativepay.view.fragment.NativePayFragment;

import app.checkout.presenter.NativePayPresenter;
import app.checkout.presenter.NativePayView;

import app.checkout.payment.CheckoutContract;

import app.checkout5.PaymentResultHandler;
import app.checkout5.SheetResultHandler;

public final class NativePayFragmentInjector {
    /**
     * None of these setters checks for null or depends on another being called first. Each call
     * overwrites whatever the field held.
     */
    public static void injectPresenter(NativePayFragment instance, NativePayPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectView(NativePayFragment instance, NativePayView view) {
        instance.view = view;
    }

    public static void injectPaymentProvider(NativePayFragment instance, CheckoutContract paymentProvider) {
        instance.paymentProvider = paymentProvider;
    }

    public static void injectGooglePayActivityResultDelegate(NativePayFragment instance, PaymentResultHandler googlePayActivityResultDelegate) {
        instance.googlePayActivityResultDelegate = googlePayActivityResultDelegate;
    }

    public static void injectLoginActivityResultDelegate(NativePayFragment instance, SheetResultHandler loginActivityResultDelegate) {
        instance.loginActivityResultDelegate = loginActivityResultDelegate;
    }
}

package app.nativepay.injection;

import com.renvalio.checkout.ui.nativepay.view.fragment.NativePayFragment;

import app.checkout.presenter.NativePayPresenter;
import app.checkout.presenter.NativePayView;

import app.checkout.payment.CheckoutContract;

import app.checkout5.PaymentResultHandler;
import app.checkout5.SheetResultHandler;

/**
 * Static setters that assign straight into NativePayFragment fields, so those fields must stay
 * visible to this package. No argument is checked, so a null argument leaves its field null.
 */
public final class NativePayFragmentInjector {
    public static void injectPresenter(NativePayFragment instance, NativePayPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectViewModel(NativePayFragment instance, NativePayView viewModel) {
        instance.view = viewModel;
    }

    public static void injectNavigator(NativePayFragment instance, CheckoutContract paymentProvider) {
        instance.paymentProvider = paymentProvider;
    }

    /**
     * The PaymentResultHandler goes into googlePayActivityResultDelegate.
     */
    public static void injectResourceProvider(NativePayFragment instance, PaymentResultHandler resourceProvider) {
        instance.googlePayActivityResultDelegate = resourceProvider;
    }

    /**
     * The SheetResultHandler goes into loginActivityResultDelegate.
     */
    public static void injectTracker(NativePayFragment instance, SheetResultHandler tracker) {
        instance.loginActivityResultDelegate = tracker;
    }
}

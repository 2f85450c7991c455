package app.checkout.inject;

import app.checkout.CheckoutPresenter;
import app.checkout.CheckoutView;
import app.checkout5.AddressResultHandler;
import app.checkout5.BundleEventRouter;
import app.checkout5.PaymentResultHandler;
import app.checkout5.SheetResultHandler;
import app.crashlog.CrashReporter;

import checkout.CheckoutViewModelFactory;

import com.renvalio.checkout.ui.nativecheckout.fragment.NativeCheckoutFragment;

/**
 * Field injectors for {@link NativeCheckoutFragment}.
 */
public final class NativeCheckoutInjector {

    /**
     * Each injector writes one fragment field directly, with no null check. The field written
     * matches the parameter's type, not the method name.
     */
    public static void injectAnalytics(NativeCheckoutFragment target, AddressResultHandler analytics) {
        target.addressResultHandler = analytics;
    }

    /**
     * Sets crashReporter.
     */
    public static void injectTracker(NativeCheckoutFragment target, CrashReporter tracker) {
        target.crashReporter = tracker;
    }

    /**
     * Sets bundleEventRouter, not the view model factory field.
     */
    public static void injectViewModelFactory(NativeCheckoutFragment target, BundleEventRouter bundleEventRouter) {
        target.bundleEventRouter = bundleEventRouter;
    }

    /**
     * Sets paymentResultHandler.
     */
    public static void injectPresenter(NativeCheckoutFragment target, PaymentResultHandler presenter) {
        target.paymentResultHandler = presenter;
    }

    /**
     * Sets sheetResultHandler.
     */
    public static void injectRouter(NativeCheckoutFragment target, SheetResultHandler router) {
        target.sheetResultHandler = router;
    }

    /**
     * Sets checkoutViewModelFactory.
     */
    public static void injectConfig(NativeCheckoutFragment target, CheckoutViewModelFactory config) {
        target.checkoutViewModelFactory = config;
    }

    /**
     * Sets checkoutPresenter.
     */
    public static void injectStrings(NativeCheckoutFragment target, CheckoutPresenter strings) {
        target.checkoutPresenter = strings;
    }

    /**
     * Sets checkoutView.
     */
    public static void injectErrorHandler(NativeCheckoutFragment target, CheckoutView errorHandler) {
        target.checkoutView = errorHandler;
    }
}

/*
 * Static setters that fill eight fields of a NativeCheckoutFragment: the address, payment and
 * sheet result handlers, the crash reporter, the bundle event router, the view model factory, the
 * presenter and the view. Nothing here orders the calls or requires all of them, so the caller
 * decides when the fragment is complete. Calling a setter again on the same field replaces the
 * earlier value. The fields are written directly, so they must stay visible from this package or
 * these setters stop compiling.
 */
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
     * Each injector writes one fragment field directly, with no null check.
     */
    public static void injectAddressResultHandler(NativeCheckoutFragment target, AddressResultHandler addressResultHandler) {
        target.addressResultHandler = addressResultHandler;
    }

    public static void injectCrashReporter(NativeCheckoutFragment target, CrashReporter crashReporter) {
        target.crashReporter = crashReporter;
    }

    /**
     * Sets bundleEventRouter.
     */
    public static void injectBundleEventRouter(NativeCheckoutFragment target, BundleEventRouter bundleEventRouter) {
        target.bundleEventRouter = bundleEventRouter;
    }

    public static void injectPaymentResultHandler(NativeCheckoutFragment target, PaymentResultHandler paymentResultHandler) {
        target.paymentResultHandler = paymentResultHandler;
    }

    public static void injectSheetResultHandler(NativeCheckoutFragment target, SheetResultHandler sheetResultHandler) {
        target.sheetResultHandler = sheetResultHandler;
    }

    public static void injectCheckoutViewModelFactory(NativeCheckoutFragment target, CheckoutViewModelFactory checkoutViewModelFactory) {
        target.checkoutViewModelFactory = checkoutViewModelFactory;
    }

    public static void injectCheckoutPresenter(NativeCheckoutFragment target, CheckoutPresenter checkoutPresenter) {
        // Presenter and view are set by separate calls, and nothing here links one to the other,
        // so both calls are needed.
        target.checkoutPresenter = checkoutPresenter;
    }

    public static void injectCheckoutView(NativeCheckoutFragment target, CheckoutView checkoutView) {
        target.checkoutView = checkoutView;
    }
}

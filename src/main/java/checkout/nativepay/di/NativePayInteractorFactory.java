/*
 * Supplies the CheckoutContract for native pay by passing twelve inputs to
 * NativePayPresenterModule.INSTANCE.createPaymentProvider. Among them are the NativePayView,
 * PayPalLauncher and PaymentTracker types that NativePayHostFactory, ActivityNavigatorFactory and
 * WalletRepositoryFactory supply. The CheckoutContract it returns is the type
 * NativePayPresenterFactory takes as its first input. get() resolves every provider except the
 * voucher feature one before the call, and provideInteractor throws NullPointerException if the
 * module returns null.
 */
package checkout.nativepay.di;

import android.app.Activity;

import app.checkout.payment.CheckoutContract;
import app.checkout.presenter.CheckoutView;
import app.checkout.presenter.NativePayView;
import app.checkout.tracking.CheckoutLogger;
import app.config.Country;
import app.features2.GooglePayVoucherFeature;
import app.fingerprint.FingerprintProvider;
import app.log.StatsLogger;
import app.payment.PayPalLauncher;
import app.payments.events.PaymentTracker;
import com.renvalio.checkout.ui.nativepay.view.fragment.NativePayFragment;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import googlepay.GooglePayHelper;
import javax.inject.Provider;

public final class NativePayInteractorFactory
    implements Factory<CheckoutContract> {
  private final Provider<Activity> activity;

  private final Provider<NativePayView> nativePayView;

  private final Provider<CheckoutView> checkoutView;

  /**
   * NativePayFragment is also an input of NativePayPresenterFactory; here it is resolved fourth in
   * get().
   */
  private final Provider<NativePayFragment> fragment;

  private final Provider<StatsLogger> statsLogger;

  private final Provider<CheckoutLogger> checkoutLogger;

  private final Provider<PaymentTracker> paymentTracker;

  private final Provider<PayPalLauncher> payPalLauncher;

  private final Provider<GooglePayHelper> googlePayHelper;

  /**
   * The only field that get() passes on without resolving; the module receives this very object,
   * so turning it into a plain value would change provideInteractor's signature and the point at
   * which the feature is read.
   */
  private final Provider<GooglePayVoucherFeature> googlePayVoucherFeatureProvider;

  private final Provider<Country> country;

  private final Provider<FingerprintProvider> fingerprintProvider;

  /**
   * Only stores the twelve providers; none is called or null-checked until get().
   */
  public NativePayInteractorFactory(Provider<Activity> activity, Provider<NativePayView> nativePayView,
      Provider<CheckoutView> checkoutView, Provider<NativePayFragment> fragment,
      Provider<StatsLogger> statsLogger, Provider<CheckoutLogger> checkoutLogger,
      Provider<PaymentTracker> paymentTracker, Provider<PayPalLauncher> payPalLauncher,
      Provider<GooglePayHelper> googlePayHelper,
      Provider<GooglePayVoucherFeature> googlePayVoucherFeatureProvider, Provider<Country> country,
      Provider<FingerprintProvider> fingerprintProvider) {
    this.activity = activity;
    this.nativePayView = nativePayView;
    this.checkoutView = checkoutView;
    this.fragment = fragment;
    this.statsLogger = statsLogger;
    this.checkoutLogger = checkoutLogger;
    this.paymentTracker = paymentTracker;
    this.payPalLauncher = payPalLauncher;
    this.googlePayHelper = googlePayHelper;
    this.googlePayVoucherFeatureProvider = googlePayVoucherFeatureProvider;
    this.country = country;
    this.fingerprintProvider = fingerprintProvider;
  }

  /**
   * Adds nothing beyond the constructor: the same parameters in the same order, with no checks.
   */
  public static NativePayInteractorFactory create(Provider<Activity> activity,
      Provider<NativePayView> nativePayView, Provider<CheckoutView> checkoutView,
      Provider<NativePayFragment> fragment, Provider<StatsLogger> statsLogger,
      Provider<CheckoutLogger> checkoutLogger, Provider<PaymentTracker> paymentTracker,
      Provider<PayPalLauncher> payPalLauncher, Provider<GooglePayHelper> googlePayHelper,
      Provider<GooglePayVoucherFeature> googlePayVoucherFeatureProvider, Provider<Country> country,
      Provider<FingerprintProvider> fingerprintProvider) {
    return new NativePayInteractorFactory(activity, nativePayView, checkoutView, fragment, statsLogger, checkoutLogger, paymentTracker, payPalLauncher, googlePayHelper, googlePayVoucherFeatureProvider, country, fingerprintProvider);
  }

  /**
   * googlePayVoucherFeatureProvider is taken as a Provider rather than a value. GooglePayVoucherFeature is
   * therefore resolved only when, and as often as, the module asks for it. Every other argument is
   * resolved before the call.
   */
  public static CheckoutContract provideInteractor(Activity activity, NativePayView nativePayView,
      CheckoutView checkoutView, NativePayFragment fragment, StatsLogger statsLogger,
      CheckoutLogger checkoutLogger, PaymentTracker paymentTracker, PayPalLauncher payPalLauncher,
      GooglePayHelper googlePayHelper,
      Provider<GooglePayVoucherFeature> googlePayVoucherFeatureProvider, Country country,
      FingerprintProvider fingerprintProvider) {
    return Preconditions.checkNotNullFromProvides(NativePayPresenterModule.INSTANCE.createPaymentProvider(activity, nativePayView, checkoutView, fragment, statsLogger, checkoutLogger, paymentTracker, payPalLauncher, googlePayHelper, googlePayVoucherFeatureProvider, country, fingerprintProvider));
  }

  /**
   * Eleven providers are resolved left to right, activity first and fingerprintProvider last;
   * googlePayVoucherFeatureProvider goes in tenth position as it is. A throwing provider stops the
   * call before the module runs, and every call resolves the providers again.
   */
  @Override
  public CheckoutContract get() {
    return provideInteractor(activity.get(), nativePayView.get(), checkoutView.get(), fragment.get(), statsLogger.get(), checkoutLogger.get(), paymentTracker.get(), payPalLauncher.get(), googlePayHelper.get(), googlePayVoucherFeatureProvider, country.get(), fingerprintProvider.get());
  }
}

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

/**
 * Supplies the CheckoutContract through createPaymentProvider. It uses eleven resolved values plus
 * one provider that is passed on unresolved. Several of the types it needs (NativePayView,
 * PaymentTracker, PayPalLauncher) are the ones NativePayHostFactory, WalletRepositoryFactory and
 * ActivityNavigatorFactory produce.
 */
public final class NativePayInteractorFactory
    implements Factory<CheckoutContract> {
  private final Provider<Activity> activity;

  private final Provider<NativePayView> host;

  private final Provider<CheckoutView> dataSource;

  private final Provider<NativePayFragment> fragment;

  private final Provider<StatsLogger> stringResolver;

  private final Provider<CheckoutLogger> basketRepository;

  private final Provider<PaymentTracker> walletRepository;

  private final Provider<PayPalLauncher> navigator;

  private final Provider<GooglePayHelper> checkoutRepository;

  private final Provider<GooglePayVoucherFeature> paymentSessionProvider;

  private final Provider<Country> configuration;

  private final Provider<FingerprintProvider> featureFlags;

  /**
   * Only stores the providers; nothing is resolved here.
   */
  public NativePayInteractorFactory(Provider<Activity> activity, Provider<NativePayView> host,
      Provider<CheckoutView> dataSource, Provider<NativePayFragment> fragment,
      Provider<StatsLogger> stringResolver, Provider<CheckoutLogger> basketRepository,
      Provider<PaymentTracker> walletRepository, Provider<PayPalLauncher> navigator,
      Provider<GooglePayHelper> checkoutRepository,
      Provider<GooglePayVoucherFeature> paymentSessionProvider, Provider<Country> configuration,
      Provider<FingerprintProvider> featureFlags) {
    this.activity = activity;
    this.host = host;
    this.dataSource = dataSource;
    this.fragment = fragment;
    this.stringResolver = stringResolver;
    this.basketRepository = basketRepository;
    this.walletRepository = walletRepository;
    this.navigator = navigator;
    this.checkoutRepository = checkoutRepository;
    this.paymentSessionProvider = paymentSessionProvider;
    this.configuration = configuration;
    this.featureFlags = featureFlags;
  }

  public static NativePayInteractorFactory create(Provider<Activity> activity,
      Provider<NativePayView> host, Provider<CheckoutView> dataSource,
      Provider<NativePayFragment> fragment, Provider<StatsLogger> stringResolver,
      Provider<CheckoutLogger> basketRepository, Provider<PaymentTracker> walletRepository,
      Provider<PayPalLauncher> navigator, Provider<GooglePayHelper> checkoutRepository,
      Provider<GooglePayVoucherFeature> paymentSessionProvider, Provider<Country> configuration,
      Provider<FingerprintProvider> featureFlags) {
    return new NativePayInteractorFactory(activity, host, dataSource, fragment, stringResolver, basketRepository, walletRepository, navigator, checkoutRepository, paymentSessionProvider, configuration, featureFlags);
  }

  /**
   * paymentSessionProvider is taken as a Provider rather than a value. GooglePayVoucherFeature is
   * therefore resolved only when, and as often as, the module asks for it. Every other argument is
   * resolved before the call.
   */
  public static CheckoutContract provideInteractor(Activity activity, NativePayView host,
      CheckoutView dataSource, NativePayFragment fragment, StatsLogger stringResolver,
      CheckoutLogger basketRepository, PaymentTracker walletRepository, PayPalLauncher navigator,
      GooglePayHelper checkoutRepository,
      Provider<GooglePayVoucherFeature> paymentSessionProvider, Country configuration,
      FingerprintProvider featureFlags) {
    return Preconditions.checkNotNullFromProvides(NativePayPresenterModule.INSTANCE.createPaymentProvider(activity, host, dataSource, fragment, stringResolver, basketRepository, walletRepository, navigator, checkoutRepository, paymentSessionProvider, configuration, featureFlags));
  }

  @Override
  public CheckoutContract get() {
    // Passes the field itself, not its get(). Calling get() here would not match
    // provideInteractor's signature, and it would resolve the feature on every call.
    return provideInteractor(activity.get(), host.get(), dataSource.get(), fragment.get(), stringResolver.get(), basketRepository.get(), walletRepository.get(), navigator.get(), checkoutRepository.get(), paymentSessionProvider, configuration.get(), featureFlags.get());
  }
}

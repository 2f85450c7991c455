package checkout.nativepay.di;

import app.checkout.payment.CheckoutContract;
import app.checkout.presenter.NativePayPresenter;
import app.checkout.presenter.NativePayView;
import app.checkout.tracking.CheckoutLogger;
import app.checkout4.NativePayViewModel;
import money.CurrencyService;
import app.money.Dispatcher;
import money.MoneyFormatter;
import app.crashlog.CrashReporter;
import app.payments.events.PaymentTracker;
import app.payments.events.SessionCounter;
import app.payments.events.TransactionEventLogger;
import app.prefs.AppPreferences;
import com.renvalio.checkout.ui.nativepay.view.fragment.NativePayFragment;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import googlepay.GooglePayHelper;
import javax.inject.Provider;

/**
 * Supplies a NativePayPresenter by taking one value from each of fourteen providers and passing
 * them to NativePayPresenterModule.createPaymentPresenter. Field and parameter names do not follow
 * the types they hold (analytics holds a CrashReporter, logger a MoneyFormatter), so match each
 * argument by its type and position.
 */
public final class NativePayPresenterFactory
    implements Factory<NativePayPresenter> {
  private final Provider<CheckoutContract> interactor;

  private final Provider<NativePayFragment> fragment;

  private final Provider<NativePayView> host;

  private final Provider<NativePayViewModel> checkoutState;

  private final Provider<CrashReporter> analytics;

  private final Provider<MoneyFormatter> logger;

  private final Provider<CurrencyService> tracker;

  private final Provider<CheckoutLogger> basketRepository;

  private final Provider<SessionCounter> paymentRepository;

  private final Provider<TransactionEventLogger> cardRepository;

  private final Provider<AppPreferences> resourceProvider;

  private final Provider<GooglePayHelper> checkoutRepository;

  private final Provider<PaymentTracker> walletRepository;

  private final Provider<Dispatcher> dispatcher;

  /**
   * Only stores the providers. Nothing is resolved until get(), so building the factory never
   * touches the dependencies.
   */
  public NativePayPresenterFactory(Provider<CheckoutContract> interactor,
      Provider<NativePayFragment> fragment, Provider<NativePayView> host,
      Provider<NativePayViewModel> checkoutState, Provider<CrashReporter> analytics,
      Provider<MoneyFormatter> logger, Provider<CurrencyService> tracker,
      Provider<CheckoutLogger> basketRepository, Provider<SessionCounter> paymentRepository,
      Provider<TransactionEventLogger> cardRepository, Provider<AppPreferences> resourceProvider,
      Provider<GooglePayHelper> checkoutRepository, Provider<PaymentTracker> walletRepository,
      Provider<Dispatcher> dispatcher) {
    this.interactor = interactor;
    this.fragment = fragment;
    this.host = host;
    this.checkoutState = checkoutState;
    this.analytics = analytics;
    this.logger = logger;
    this.tracker = tracker;
    this.basketRepository = basketRepository;
    this.paymentRepository = paymentRepository;
    this.cardRepository = cardRepository;
    this.resourceProvider = resourceProvider;
    this.checkoutRepository = checkoutRepository;
    this.walletRepository = walletRepository;
    this.dispatcher = dispatcher;
  }

  /**
   * Equivalent to the constructor, as a static entry point.
   */
  public static NativePayPresenterFactory create(Provider<CheckoutContract> interactor,
      Provider<NativePayFragment> fragment, Provider<NativePayView> host,
      Provider<NativePayViewModel> checkoutState, Provider<CrashReporter> analytics,
      Provider<MoneyFormatter> logger, Provider<CurrencyService> tracker,
      Provider<CheckoutLogger> basketRepository, Provider<SessionCounter> paymentRepository,
      Provider<TransactionEventLogger> cardRepository, Provider<AppPreferences> resourceProvider,
      Provider<GooglePayHelper> checkoutRepository, Provider<PaymentTracker> walletRepository,
      Provider<Dispatcher> dispatcher) {
    return new NativePayPresenterFactory(interactor, fragment, host, checkoutState, analytics, logger, tracker, basketRepository, paymentRepository, cardRepository, resourceProvider, checkoutRepository, walletRepository, dispatcher);
  }

  /**
   * Static, so a caller that already holds the instances can build a presenter without a factory.
   * All fourteen parameter types differ, so a misordered argument fails to compile instead of
   * binding the wrong object.
   */
  public static NativePayPresenter provideNativePay(CheckoutContract interactor, NativePayFragment fragment,
      NativePayView host, NativePayViewModel checkoutState, CrashReporter analytics,
      MoneyFormatter logger, CurrencyService tracker, CheckoutLogger basketRepository,
      SessionCounter paymentRepository, TransactionEventLogger cardRepository,
      AppPreferences resourceProvider, GooglePayHelper checkoutRepository,
      PaymentTracker walletRepository, Dispatcher dispatcher) {
    return Preconditions.checkNotNullFromProvides(NativePayPresenterModule.INSTANCE.createPaymentPresenter(interactor, fragment, host, checkoutState, analytics, logger, tracker, basketRepository, paymentRepository, cardRepository, resourceProvider, checkoutRepository, walletRepository, dispatcher));
  }

  /**
   * Asks every provider for a value on each call, left to right in the order written, then calls
   * the module once. If any provider throws, the later providers are not asked and the module is
   * not called.
   */
  @Override
  public NativePayPresenter get() {
    return provideNativePay(interactor.get(), fragment.get(), host.get(), checkoutState.get(), analytics.get(), logger.get(), tracker.get(), basketRepository.get(), paymentRepository.get(), cardRepository.get(), resourceProvider.get(), checkoutRepository.get(), walletRepository.get(), dispatcher.get());
  }
}

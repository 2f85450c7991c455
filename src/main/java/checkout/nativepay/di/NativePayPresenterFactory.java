/*
 * Assembles a NativePayPresenter from fourteen inputs. They include the CheckoutContract type
 * produced by NativePayInteractorFactory, the NativePayView type from NativePayHostFactory and the
 * PaymentTracker type from WalletRepositoryFactory. The rest are the fragment, the view model and
 * the formatting, currency, logging, preference, Google Pay and dispatch dependencies. get()
 * resolves all fourteen providers and calls provideNativePay, which forwards the values in the
 * same order to NativePayPresenterModule.INSTANCE.createPaymentPresenter and throws
 * NullPointerException on a null result. Nothing is cached here, so every get() asks the module
 * again.
 */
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
 * them to NativePayPresenterModule.createPaymentPresenter. Field and parameter names follow
 * the types they hold (crashReporter holds a CrashReporter, moneyFormatter a MoneyFormatter); match each
 * argument by its type and position.
 */
public final class NativePayPresenterFactory
    implements Factory<NativePayPresenter> {
  /**
   * Resolved first in get(), so if obtaining the CheckoutContract throws, none of the other
   * thirteen providers is called.
   */
  private final Provider<CheckoutContract> checkoutContract;

  private final Provider<NativePayFragment> fragment;

  private final Provider<NativePayView> nativePayView;

  private final Provider<NativePayViewModel> nativePayViewModel;

  private final Provider<CrashReporter> crashReporter;

  private final Provider<MoneyFormatter> moneyFormatter;

  private final Provider<CurrencyService> currencyService;

  private final Provider<CheckoutLogger> checkoutLogger;

  private final Provider<SessionCounter> sessionCounter;

  private final Provider<TransactionEventLogger> transactionEventLogger;

  private final Provider<AppPreferences> appPreferences;

  private final Provider<GooglePayHelper> googlePayHelper;

  private final Provider<PaymentTracker> paymentTracker;

  /**
   * This is app.money.Dispatcher, not the CheckoutDispatcher that NativePayHostFactory takes; it
   * is the last argument in every list.
   */
  private final Provider<Dispatcher> dispatcher;

  /**
   * Stores the providers without calling or null-checking them. Each parameter is a Provider of a
   * different type, and Provider's type argument must match exactly, so two arguments in swapped
   * positions do not compile.
   */
  public NativePayPresenterFactory(Provider<CheckoutContract> checkoutContract,
      Provider<NativePayFragment> fragment, Provider<NativePayView> nativePayView,
      Provider<NativePayViewModel> nativePayViewModel, Provider<CrashReporter> crashReporter,
      Provider<MoneyFormatter> moneyFormatter, Provider<CurrencyService> currencyService,
      Provider<CheckoutLogger> checkoutLogger, Provider<SessionCounter> sessionCounter,
      Provider<TransactionEventLogger> transactionEventLogger, Provider<AppPreferences> appPreferences,
      Provider<GooglePayHelper> googlePayHelper, Provider<PaymentTracker> paymentTracker,
      Provider<Dispatcher> dispatcher) {
    this.checkoutContract = checkoutContract;
    this.fragment = fragment;
    this.nativePayView = nativePayView;
    this.nativePayViewModel = nativePayViewModel;
    this.crashReporter = crashReporter;
    this.moneyFormatter = moneyFormatter;
    this.currencyService = currencyService;
    this.checkoutLogger = checkoutLogger;
    this.sessionCounter = sessionCounter;
    this.transactionEventLogger = transactionEventLogger;
    this.appPreferences = appPreferences;
    this.googlePayHelper = googlePayHelper;
    this.paymentTracker = paymentTracker;
    this.dispatcher = dispatcher;
  }

  public static NativePayPresenterFactory create(Provider<CheckoutContract> checkoutContract,
      Provider<NativePayFragment> fragment, Provider<NativePayView> nativePayView,
      Provider<NativePayViewModel> nativePayViewModel, Provider<CrashReporter> crashReporter,
      Provider<MoneyFormatter> moneyFormatter, Provider<CurrencyService> currencyService,
      Provider<CheckoutLogger> checkoutLogger, Provider<SessionCounter> sessionCounter,
      Provider<TransactionEventLogger> transactionEventLogger, Provider<AppPreferences> appPreferences,
      Provider<GooglePayHelper> googlePayHelper, Provider<PaymentTracker> paymentTracker,
      Provider<Dispatcher> dispatcher) {
    return new NativePayPresenterFactory(checkoutContract, fragment, nativePayView, nativePayViewModel, crashReporter, moneyFormatter, currencyService, checkoutLogger, sessionCounter, transactionEventLogger, appPreferences, googlePayHelper, paymentTracker, dispatcher);
  }

  /**
   * For callers that already hold resolved values. Unlike the Provider parameters of create, these
   * plain parameters also accept subtypes, so keep the argument order exact.
   */
  public static NativePayPresenter provideNativePay(CheckoutContract checkoutContract, NativePayFragment fragment,
      NativePayView nativePayView, NativePayViewModel nativePayViewModel, CrashReporter crashReporter,
      MoneyFormatter moneyFormatter, CurrencyService currencyService, CheckoutLogger checkoutLogger,
      SessionCounter sessionCounter, TransactionEventLogger transactionEventLogger,
      AppPreferences appPreferences, GooglePayHelper googlePayHelper,
      PaymentTracker paymentTracker, Dispatcher dispatcher) {
    return Preconditions.checkNotNullFromProvides(NativePayPresenterModule.INSTANCE.createPaymentPresenter(checkoutContract, fragment, nativePayView, nativePayViewModel, crashReporter, moneyFormatter, currencyService, checkoutLogger, sessionCounter, transactionEventLogger, appPreferences, googlePayHelper, paymentTracker, dispatcher));
  }

  /**
   * Resolves the fourteen providers left to right on every call, checkoutContract first and
   * dispatcher last.
   */
  @Override
  public NativePayPresenter get() {
    return provideNativePay(checkoutContract.get(), fragment.get(), nativePayView.get(), nativePayViewModel.get(), crashReporter.get(), moneyFormatter.get(), currencyService.get(), checkoutLogger.get(), sessionCounter.get(), transactionEventLogger.get(), appPreferences.get(), googlePayHelper.get(), paymentTracker.get(), dispatcher.get());
  }
}

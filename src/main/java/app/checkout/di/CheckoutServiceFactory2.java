package app.checkout.di;

import com.renvalio.checkout.api.service.UKCheckoutServiceKong;

import checkout.client.CheckoutServiceClient;

import app.checkout.flags.CheckoutOrderInflightStatusFeature;
import app.checkout.flags.CheckoutPaymentOptionsFeature;
import app.checkout.tracking.CheckoutLogger;

import app.config.AppConfiguration;
import app.config.Country;

import app.dagger.gson.ErrorBodyParser;

import app.log.StatsLogger;

import app.payment2.PaymentOptionMapper;

import app.prefs.AppPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

import retrofit2.Retrofit;

/**
 * Fields are matched by type, not by name. For example, basketProvider supplies the Country,
 * hostProvider the ErrorBodyParser, and serviceProvider the UKCheckoutServiceKong.
 */
public final class CheckoutServiceFactory2 implements Factory<CheckoutServiceClient> {
  private final Provider<Country> basketProvider;
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<ErrorBodyParser> hostProvider;
  private final Provider<CheckoutOrderInflightStatusFeature> headerProvider;
  private final Provider<UKCheckoutServiceKong> serviceProvider;
  private final Provider<AppPreferences> tokenProvider;
  private final Provider<AppConfiguration> cacheProvider;
  private final Provider<StatsLogger> tracker;
  private final Provider<PaymentOptionMapper> sessionProvider;
  private final Provider<CheckoutPaymentOptionsFeature> dataProvider;
  private final Provider<CheckoutLogger> loggerProvider;

  /**
   * Takes eleven providers in a fixed order. create() and get() depend on the same order, so
   * adding a dependency means changing all three lists together.
   */
  public CheckoutServiceFactory2(Provider<Country> basketProvider,
      Provider<Retrofit> retrofitProvider, Provider<ErrorBodyParser> hostProvider,
      Provider<CheckoutOrderInflightStatusFeature> headerProvider,
      Provider<UKCheckoutServiceKong> serviceProvider, Provider<AppPreferences> tokenProvider,
      Provider<AppConfiguration> cacheProvider, Provider<StatsLogger> tracker,
      Provider<PaymentOptionMapper> sessionProvider,
      Provider<CheckoutPaymentOptionsFeature> dataProvider,
      Provider<CheckoutLogger> loggerProvider) {
    this.basketProvider = basketProvider;
    this.retrofitProvider = retrofitProvider;
    this.hostProvider = hostProvider;
    this.headerProvider = headerProvider;
    this.serviceProvider = serviceProvider;
    this.tokenProvider = tokenProvider;
    this.cacheProvider = cacheProvider;
    this.tracker = tracker;
    this.sessionProvider = sessionProvider;
    this.dataProvider = dataProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public CheckoutServiceClient get() {
    // All eleven providers are queried on every call, in field order. Every get() builds a new
    // client from the dependencies current at that moment.
    return provideCheckoutService(basketProvider.get(), retrofitProvider.get(),
        hostProvider.get(), headerProvider.get(), serviceProvider.get(), tokenProvider.get(),
        cacheProvider.get(), tracker.get(), sessionProvider.get(), dataProvider.get(),
        loggerProvider.get());
  }

  public static CheckoutServiceFactory2 create(Provider<Country> basketProvider,
      Provider<Retrofit> retrofitProvider, Provider<ErrorBodyParser> hostProvider,
      Provider<CheckoutOrderInflightStatusFeature> headerProvider,
      Provider<UKCheckoutServiceKong> serviceProvider, Provider<AppPreferences> tokenProvider,
      Provider<AppConfiguration> cacheProvider, Provider<StatsLogger> tracker,
      Provider<PaymentOptionMapper> sessionProvider,
      Provider<CheckoutPaymentOptionsFeature> dataProvider,
      Provider<CheckoutLogger> loggerProvider) {
    return new CheckoutServiceFactory2(basketProvider, retrofitProvider, hostProvider,
        headerProvider, serviceProvider, tokenProvider, cacheProvider, tracker, sessionProvider,
        dataProvider, loggerProvider);
  }

  /**
   * Parameter order mirrors createCheckoutRepository. The eleven types are all different, so a
   * misplaced argument shows up as a compile error.
   */
  public static CheckoutServiceClient provideCheckoutService(Country country, Retrofit retrofit,
      ErrorBodyParser errorBodyParser,
      CheckoutOrderInflightStatusFeature inflightStatusFeature,
      UKCheckoutServiceKong serviceKong, AppPreferences appPreferences,
      AppConfiguration appConfiguration, StatsLogger statsLogger,
      PaymentOptionMapper paymentOptionMapper,
      CheckoutPaymentOptionsFeature paymentOptionsFeature, CheckoutLogger checkoutLogger) {
    // Throws if the shared CheckoutServiceFactory returns null, instead of passing null on to
    // callers.
    return FactoryUtils.checkNotNullFromProvides(
        CheckoutServiceFactory.INSTANCE.createCheckoutRepository(country, retrofit,
            errorBodyParser, inflightStatusFeature, serviceKong, appPreferences, appConfiguration,
            statsLogger, paymentOptionMapper, paymentOptionsFeature, checkoutLogger));
  }
}

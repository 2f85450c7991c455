/*
 * Produces the CheckoutServiceClient by gathering eleven dependencies and passing them to
 * CheckoutServiceFactory.INSTANCE.createCheckoutRepository. Each dependency comes from its own
 * Provider, held in a final field. get resolves all eleven on every call and forwards them, in a
 * fixed order, to the static provideCheckoutService, whose result goes through
 * FactoryUtils.checkNotNullFromProvides. create mirrors the constructor, so callers can build the
 * factory without calling new.
 */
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

public final class CheckoutServiceFactory2 implements Factory<CheckoutServiceClient> {
  private final Provider<Country> countryProvider;
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<ErrorBodyParser> errorBodyParserProvider;
  private final Provider<CheckoutOrderInflightStatusFeature> checkoutOrderInflightStatusFeatureProvider;
  /**
   * Supplies the UKCheckoutServiceKong that reaches provideCheckoutService as serviceKong. The
   * field name alone does not say which service it holds.
   */
  private final Provider<UKCheckoutServiceKong> serviceProvider;
  private final Provider<AppPreferences> appPreferencesProvider;
  private final Provider<AppConfiguration> appConfigurationProvider;
  private final Provider<StatsLogger> statsLoggerProvider;
  private final Provider<PaymentOptionMapper> paymentOptionMapperProvider;
  private final Provider<CheckoutPaymentOptionsFeature> checkoutPaymentOptionsFeatureProvider;
  private final Provider<CheckoutLogger> loggerProvider;

  /**
   * All eleven parameters have distinct Provider types. A call with two arguments in the wrong
   * order therefore fails to compile instead of wiring the wrong provider.
   */
  public CheckoutServiceFactory2(Provider<Country> countryProvider,
      Provider<Retrofit> retrofitProvider, Provider<ErrorBodyParser> errorBodyParserProvider,
      Provider<CheckoutOrderInflightStatusFeature> checkoutOrderInflightStatusFeatureProvider,
      Provider<UKCheckoutServiceKong> serviceProvider, Provider<AppPreferences> appPreferencesProvider,
      Provider<AppConfiguration> appConfigurationProvider, Provider<StatsLogger> statsLoggerProvider,
      Provider<PaymentOptionMapper> paymentOptionMapperProvider,
      Provider<CheckoutPaymentOptionsFeature> checkoutPaymentOptionsFeatureProvider,
      Provider<CheckoutLogger> loggerProvider) {
    this.countryProvider = countryProvider;
    this.retrofitProvider = retrofitProvider;
    this.errorBodyParserProvider = errorBodyParserProvider;
    this.checkoutOrderInflightStatusFeatureProvider = checkoutOrderInflightStatusFeatureProvider;
    this.serviceProvider = serviceProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.statsLoggerProvider = statsLoggerProvider;
    this.paymentOptionMapperProvider = paymentOptionMapperProvider;
    this.checkoutPaymentOptionsFeatureProvider = checkoutPaymentOptionsFeatureProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public CheckoutServiceClient get() {
    // Java evaluates these arguments left to right, so each Provider's get runs exactly once per
    // call, in field order. Nothing is cached between calls, so every get asks
    // createCheckoutRepository again.
    return provideCheckoutService(countryProvider.get(), retrofitProvider.get(),
        errorBodyParserProvider.get(), checkoutOrderInflightStatusFeatureProvider.get(), serviceProvider.get(), appPreferencesProvider.get(),
        appConfigurationProvider.get(), statsLoggerProvider.get(), paymentOptionMapperProvider.get(), checkoutPaymentOptionsFeatureProvider.get(),
        loggerProvider.get());
  }

  public static CheckoutServiceFactory2 create(Provider<Country> countryProvider,
      Provider<Retrofit> retrofitProvider, Provider<ErrorBodyParser> errorBodyParserProvider,
      Provider<CheckoutOrderInflightStatusFeature> checkoutOrderInflightStatusFeatureProvider,
      Provider<UKCheckoutServiceKong> serviceProvider, Provider<AppPreferences> appPreferencesProvider,
      Provider<AppConfiguration> appConfigurationProvider, Provider<StatsLogger> statsLoggerProvider,
      Provider<PaymentOptionMapper> paymentOptionMapperProvider,
      Provider<CheckoutPaymentOptionsFeature> checkoutPaymentOptionsFeatureProvider,
      Provider<CheckoutLogger> loggerProvider) {
    return new CheckoutServiceFactory2(countryProvider, retrofitProvider, errorBodyParserProvider,
        checkoutOrderInflightStatusFeatureProvider, serviceProvider, appPreferencesProvider, appConfigurationProvider, statsLoggerProvider, paymentOptionMapperProvider,
        checkoutPaymentOptionsFeatureProvider, loggerProvider);
  }

  /**
   * Static, so callers holding already resolved values can skip the Providers. It passes its
   * arguments straight through in the order createCheckoutRepository takes them, with
   * inflightStatusFeature before serviceKong and paymentOptionMapper before paymentOptionsFeature.
   */
  public static CheckoutServiceClient provideCheckoutService(Country country, Retrofit retrofit,
      ErrorBodyParser errorBodyParser,
      CheckoutOrderInflightStatusFeature inflightStatusFeature,
      UKCheckoutServiceKong serviceKong, AppPreferences appPreferences,
      AppConfiguration appConfiguration, StatsLogger statsLogger,
      PaymentOptionMapper paymentOptionMapper,
      CheckoutPaymentOptionsFeature paymentOptionsFeature, CheckoutLogger checkoutLogger) {
    // The repository returned by CheckoutServiceFactory goes through checkNotNullFromProvides
    // before it reaches the caller. The other checkout factories in this package follow the same
    // pattern.
    return FactoryUtils.checkNotNullFromProvides(
        CheckoutServiceFactory.INSTANCE.createCheckoutRepository(country, retrofit,
            errorBodyParser, inflightStatusFeature, serviceKong, appPreferences, appConfiguration,
            statsLogger, paymentOptionMapper, paymentOptionsFeature, checkoutLogger));
  }
}

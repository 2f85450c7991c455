/*
 * Dagger factory for AuthorizationServiceClient that holds seven providers: country, authorization
 * service, app configuration, preferences, response mapper, fingerprint provider and dispatchers.
 * get() resolves all seven and passes them to newInstance, which calls the client's constructor.
 * create() and the public constructor only store the providers, so nothing is resolved until
 * get().
 */
package app.authorization.client;

import app.config.AppConfiguration;
import app.config.Country;
import app.coroutines.DispatcherProvider;
import app.fingerprint.FingerprintProvider;
import app.prefs.AppPreferences;
import com.renvalio.authorization.api.authorize.service.AuthorizationService;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for AuthorizationServiceClient (written in the form Dagger generates: this build runs no annotation
 * processor). Each get() builds a new instance from the providers' current values.
 */
public final class AuthorizationServiceClientFactory implements Factory<AuthorizationServiceClient> {
  private final Provider<Country> countryProvider;
  private final Provider<AuthorizationService> serviceProvider;
  private final Provider<AppConfiguration> appConfigurationProvider;
  private final Provider<AppPreferences> preferencesProvider;
  private final Provider<AuthorizationResponseMapper> mapperProvider;
  /**
   * A provider whose get() returns the FingerprintProvider object itself; the doubled name follows
   * the parameter name plus the Provider suffix.
   */
  private final Provider<FingerprintProvider> fingerprintProviderProvider;
  private final Provider<DispatcherProvider> dispatchersProvider;

  /**
   * Providers are stored without checks; a null one surfaces only as a NullPointerException when
   * get() calls it.
   */
  public AuthorizationServiceClientFactory(Provider<Country> countryProvider, Provider<AuthorizationService> serviceProvider, Provider<AppConfiguration> appConfigurationProvider, Provider<AppPreferences> preferencesProvider, Provider<AuthorizationResponseMapper> mapperProvider, Provider<FingerprintProvider> fingerprintProviderProvider, Provider<DispatcherProvider> dispatchersProvider) {
    this.countryProvider = countryProvider;
    this.serviceProvider = serviceProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.preferencesProvider = preferencesProvider;
    this.mapperProvider = mapperProvider;
    this.fingerprintProviderProvider = fingerprintProviderProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public AuthorizationServiceClient get() {
    // Values are resolved in parameter order, country first and dispatchers last. A provider that
    // throws stops the call before any client is built.
    return newInstance(countryProvider.get(), serviceProvider.get(), appConfigurationProvider.get(), preferencesProvider.get(), mapperProvider.get(), fingerprintProviderProvider.get(), dispatchersProvider.get());
  }

  public static AuthorizationServiceClientFactory create(Provider<Country> countryProvider, Provider<AuthorizationService> serviceProvider, Provider<AppConfiguration> appConfigurationProvider, Provider<AppPreferences> preferencesProvider, Provider<AuthorizationResponseMapper> mapperProvider, Provider<FingerprintProvider> fingerprintProviderProvider, Provider<DispatcherProvider> dispatchersProvider) {
    return new AuthorizationServiceClientFactory(countryProvider, serviceProvider, appConfigurationProvider, preferencesProvider, mapperProvider, fingerprintProviderProvider, dispatchersProvider);
  }

  /**
   * Arguments are positional and must match the constructor's order. For example, country comes
   * first here but last in AuthenticationServiceClientFactory.newInstance. Because each parameter
   * has a distinct type, a swapped order fails to compile rather than passing the wrong value.
   */
  public static AuthorizationServiceClient newInstance(Country country, AuthorizationService service, AppConfiguration appConfiguration, AppPreferences preferences, AuthorizationResponseMapper mapper, FingerprintProvider fingerprintProvider, DispatcherProvider dispatchers) {
    return new AuthorizationServiceClient(country, service, appConfiguration, preferences, mapper, fingerprintProvider, dispatchers);
  }
}

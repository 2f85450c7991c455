/*
 * Dagger factory that pairs four providers (authentication service, app configuration, response
 * mapper and country) with the AuthenticationServiceClient constructor. get() resolves them and
 * hands the values to newInstance, the one place the constructor is called. A change to the
 * client's parameters therefore means updating the fields, the constructor, create, get and
 * newInstance together.
 */
package app.auth.client;

import app.authorization.client.AuthorizationResponseMapper;
import app.config.AppConfiguration;
import app.config.Country;
import com.renvalio.authorization.api.authentication.AuthenticationService;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for AuthenticationServiceClient (written in the form Dagger generates: this build runs no annotation
 * processor). Each get() builds a new instance from the providers' current values.
 */
public final class AuthenticationServiceClientFactory implements Factory<AuthenticationServiceClient> {
  private final Provider<AuthenticationService> serviceProvider;
  private final Provider<AppConfiguration> appConfigurationProvider;
  private final Provider<AuthorizationResponseMapper> mapperProvider;
  private final Provider<Country> countryProvider;

  public AuthenticationServiceClientFactory(Provider<AuthenticationService> serviceProvider, Provider<AppConfiguration> appConfigurationProvider, Provider<AuthorizationResponseMapper> mapperProvider, Provider<Country> countryProvider) {
    this.serviceProvider = serviceProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.mapperProvider = mapperProvider;
    this.countryProvider = countryProvider;
  }

  @Override
  public AuthenticationServiceClient get() {
    // Providers are resolved left to right in constructor order. If one throws, the later ones are
    // not asked and no client is made.
    return newInstance(serviceProvider.get(), appConfigurationProvider.get(), mapperProvider.get(), countryProvider.get());
  }

  public static AuthenticationServiceClientFactory create(Provider<AuthenticationService> serviceProvider, Provider<AppConfiguration> appConfigurationProvider, Provider<AuthorizationResponseMapper> mapperProvider, Provider<Country> countryProvider) {
    return new AuthenticationServiceClientFactory(serviceProvider, appConfigurationProvider, mapperProvider, countryProvider);
  }

  /**
   * Static, so code that already holds the four values can build a client without wrapping them in
   * providers.
   */
  public static AuthenticationServiceClient newInstance(AuthenticationService service, AppConfiguration appConfiguration, AuthorizationResponseMapper mapper, Country country) {
    return new AuthenticationServiceClient(service, appConfiguration, mapper, country);
  }
}

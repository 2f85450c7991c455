/*
 * Supplies the AuthenticationService by passing a Retrofit and a NetworkConfig to the static
 * AccountServiceModule.instance, fetching both from providers on each get(). Unlike the factories
 * in this package that store a module object, this one reaches its module through a static field.
 */
package app.di6;

import com.renvalio.authorization.api.authentication.AuthenticationService;

import app.config2.NetworkConfig;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class AuthenticationServiceFactory implements Factory<AuthenticationService> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<NetworkConfig> networkConfigProvider;

  public AuthenticationServiceFactory(Provider<Retrofit> retrofitProvider,
      Provider<NetworkConfig> networkConfigProvider) {
    this.retrofitProvider = retrofitProvider;
    this.networkConfigProvider = networkConfigProvider;
  }

  @Override
  public AuthenticationService get() {
    return provideAuthenticationService(retrofitProvider.get(), networkConfigProvider.get());
  }

  public static AuthenticationServiceFactory create(Provider<Retrofit> retrofitProvider,
      Provider<NetworkConfig> networkConfigProvider) {
    return new AuthenticationServiceFactory(retrofitProvider, networkConfigProvider);
  }

  /**
   * Both arguments go straight to the module. A null service result raises NullPointerException
   * from checkNotNullFromProvides.
   */
  public static AuthenticationService provideAuthenticationService(Retrofit retrofit,
      NetworkConfig networkConfig) {
    return Preconditions.checkNotNullFromProvides(AccountServiceModule.instance.provideAuthenticationService(retrofit, networkConfig));
  }
}

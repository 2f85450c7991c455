package app.di6;

import com.renvalio.authorization.api.authorize.service.AuthorizationService;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Depends only on the Retrofit value. The service itself comes from the static
 * AccountServiceModule.instance.
 */
public final class AuthorizationServiceFactory implements Factory<AuthorizationService> {
  private final Provider<Retrofit> retrofitProvider;

  public AuthorizationServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthorizationService get() {
    return provideAuthorizationService(retrofitProvider.get());
  }

  public static AuthorizationServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new AuthorizationServiceFactory(retrofitProvider);
  }

  /**
   * Callers that already hold a Retrofit can use this directly, without building the factory.
   */
  public static AuthorizationService provideAuthorizationService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(AccountServiceModule.instance.provideAuthorizationService(retrofit));
  }
}

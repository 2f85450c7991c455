package app.experiment2;

import com.renvalio.network.ConsentedPersonalisationAuthInterceptor;

import app.auth.SessionProvider;

import consent.usecase.GetCookiesPreferenceUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies the consent-aware auth interceptor from a session source and a cookie-preference use
 * case.
 */
public final class NetworkClientFactory implements
    Factory<ConsentedPersonalisationAuthInterceptor> {

  private final Provider<SessionProvider> clientProvider;

  private final Provider<GetCookiesPreferenceUseCase> interceptorProvider;

  public NetworkClientFactory(Provider<SessionProvider> clientProvider, Provider<GetCookiesPreferenceUseCase> interceptorProvider) {
    this.clientProvider = clientProvider;
    this.interceptorProvider = interceptorProvider;
  }

  public static NetworkClientFactory create(Provider<SessionProvider> clientProvider,
      Provider<GetCookiesPreferenceUseCase> interceptorProvider) {
    return new NetworkClientFactory(clientProvider, interceptorProvider);
  }

  /**
   * clientProvider is the SessionProvider and interceptorProvider the cookie-preference use case,
   * passed in constructor order.
   */
  public static ConsentedPersonalisationAuthInterceptor provideNetworkClient(SessionProvider clientProvider, GetCookiesPreferenceUseCase interceptorProvider) {
    return new ConsentedPersonalisationAuthInterceptor(clientProvider, interceptorProvider);
  }

  @Override
  public ConsentedPersonalisationAuthInterceptor get() {
    // Every get() builds a new interceptor.
    return provideNetworkClient(clientProvider.get(), interceptorProvider.get());
  }

}

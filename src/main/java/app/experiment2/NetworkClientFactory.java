package app.experiment2;

import com.renvalio.network.ConsentedPersonalisationAuthInterceptor;

import app.auth.SessionProvider;

import consent.usecase.GetCookiesPreferenceUseCase;

import mb0.a_2;

import na0.e_2;

/**
 * Supplies the consent-aware auth interceptor from a session source and a cookie-preference use
 * case.
 */
public final class NetworkClientFactory implements
    e_2<ConsentedPersonalisationAuthInterceptor> {

  private final a_2<SessionProvider> clientProvider;

  private final a_2<GetCookiesPreferenceUseCase> interceptorProvider;

  public NetworkClientFactory(a_2<SessionProvider> clientProvider, a_2<GetCookiesPreferenceUseCase> interceptorProvider) {
    this.clientProvider = clientProvider;
    this.interceptorProvider = interceptorProvider;
  }

  public static NetworkClientFactory create(a_2<SessionProvider> clientProvider,
      a_2<GetCookiesPreferenceUseCase> interceptorProvider) {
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

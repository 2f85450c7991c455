/*
 * Dagger factory for ConsentedPersonalisationAuthInterceptor, which needs a SessionProvider and a
 * GetCookiesPreferenceUseCase. The two providers are kept until get(), which resolves them in that
 * order and passes the results to provideNetworkClient; that method constructs a new interceptor
 * directly, with no Preconditions step.
 */
package app.experiment2;

import com.renvalio.network.ConsentedPersonalisationAuthInterceptor;

import app.auth.SessionProvider;

import consent.usecase.GetCookiesPreferenceUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class NetworkClientFactory implements
    Factory<ConsentedPersonalisationAuthInterceptor> {

  private final Provider<SessionProvider> sessionProviderProvider;

  private final Provider<GetCookiesPreferenceUseCase> getCookiesPreferenceUseCaseProvider;

  public NetworkClientFactory(Provider<SessionProvider> sessionProviderProvider, Provider<GetCookiesPreferenceUseCase> getCookiesPreferenceUseCaseProvider) {
    this.sessionProviderProvider = sessionProviderProvider;
    this.getCookiesPreferenceUseCaseProvider = getCookiesPreferenceUseCaseProvider;
  }

  /**
   * Equivalent to the constructor: stores both providers and resolves neither.
   */
  public static NetworkClientFactory create(Provider<SessionProvider> sessionProviderProvider,
      Provider<GetCookiesPreferenceUseCase> getCookiesPreferenceUseCaseProvider) {
    return new NetworkClientFactory(sessionProviderProvider, getCookiesPreferenceUseCaseProvider);
  }

  /**
   * The SessionProvider and the cookie-preference use case, passed in constructor order.
   */
  public static ConsentedPersonalisationAuthInterceptor provideNetworkClient(SessionProvider sessionProvider, GetCookiesPreferenceUseCase getCookiesPreferenceUseCase) {
    return new ConsentedPersonalisationAuthInterceptor(sessionProvider, getCookiesPreferenceUseCase);
  }

  @Override
  public ConsentedPersonalisationAuthInterceptor get() {
    // Every call resolves both providers afresh, so the interceptor gets whatever session and use
    // case they supply at that moment.
    return provideNetworkClient(sessionProviderProvider.get(), getCookiesPreferenceUseCaseProvider.get());
  }

}

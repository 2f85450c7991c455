/*
 * Dagger factory that yields a new AuthBearerInterceptor wrapping a SessionProvider. get asks the
 * provider for a SessionProvider on each call and passes it to provideService, which callers can
 * also use directly without a Provider.
 */
package app.help.network;

import app.auth.SessionProvider;
import com.renvalio.helpcentre.network.AuthBearerInterceptor;
import javax.inject.Provider;

public final class HelpServiceFactory implements dagger.internal.Factory<AuthBearerInterceptor> {
  private final Provider<SessionProvider> sessionProviderProvider;

  public HelpServiceFactory(Provider<SessionProvider> serviceProviderParam) {
    this.sessionProviderProvider = serviceProviderParam;
  }

  public static HelpServiceFactory create(Provider<SessionProvider> sessionProviderProvider) {
    return new HelpServiceFactory(sessionProviderProvider);
  }

  @Override
  public AuthBearerInterceptor get() {
    // Nothing is cached, so every get builds a fresh interceptor.
    return provideService(sessionProviderProvider.get());
  }

  public static AuthBearerInterceptor provideService(SessionProvider sessionProvider) {
    return new AuthBearerInterceptor(sessionProvider);
  }
}

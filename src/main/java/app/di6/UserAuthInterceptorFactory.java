package app.di6;

import com.renvalio.network.UserAuthInterceptor;

import app.auth.SessionProvider;

import mb0.a_2;

import na0.e_2;
import na0.h_2;

/**
 * Holds a NetworkModule instance, so the interceptor comes from whichever module was passed in,
 * not from a static one.
 */
public final class UserAuthInterceptorFactory implements e_2<UserAuthInterceptor> {
  private final NetworkModule networkModule;

  private final a_2<SessionProvider> tokenProviderFactory;

  public UserAuthInterceptorFactory(NetworkModule networkModule,
      a_2<SessionProvider> tokenProviderFactory) {
    this.networkModule = networkModule;
    this.tokenProviderFactory = tokenProviderFactory;
  }

  @Override
  public UserAuthInterceptor get() {
    // The SessionProvider is requested on every get() call and never stored here.
    return provideNetworkClient(networkModule, tokenProviderFactory.get());
  }

  public static UserAuthInterceptorFactory create(NetworkModule networkModule,
      a_2<SessionProvider> tokenProviderFactory) {
    return new UserAuthInterceptorFactory(networkModule, tokenProviderFactory);
  }

  public static UserAuthInterceptor provideNetworkClient(NetworkModule instance,
      SessionProvider authStateProvider) {
    return h_2.e(instance.provideUserAuthInterceptor(authStateProvider));
  }
}

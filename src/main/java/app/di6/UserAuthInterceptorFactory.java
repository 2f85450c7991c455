/*
 * Supplies the UserAuthInterceptor by passing a SessionProvider, resolved on each get(), to
 * provideUserAuthInterceptor on the held NetworkModule.
 */
package app.di6;

import com.renvalio.network.UserAuthInterceptor;

import app.auth.SessionProvider;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserAuthInterceptorFactory implements Factory<UserAuthInterceptor> {
  private final NetworkModule networkModule;

  private final Provider<SessionProvider> sessionProviderProvider;

  public UserAuthInterceptorFactory(NetworkModule networkModule,
      Provider<SessionProvider> sessionProviderProvider) {
    this.networkModule = networkModule;
    this.sessionProviderProvider = sessionProviderProvider;
  }

  @Override
  public UserAuthInterceptor get() {
    // The SessionProvider is resolved before the interceptor is built, so building this
    // interceptor first pulls in everything that provider needs.
    return provideNetworkClient(networkModule, sessionProviderProvider.get());
  }

  public static UserAuthInterceptorFactory create(NetworkModule networkModule,
      Provider<SessionProvider> sessionProviderProvider) {
    return new UserAuthInterceptorFactory(networkModule, sessionProviderProvider);
  }

  /**
   * Static form for callers that already hold a SessionProvider. A null interceptor from the
   * module throws NullPointerException.
   */
  public static UserAuthInterceptor provideNetworkClient(NetworkModule networkModule,
      SessionProvider authStateProvider) {
    return Preconditions.checkNotNullFromProvides(networkModule.provideUserAuthInterceptor(authStateProvider));
  }
}

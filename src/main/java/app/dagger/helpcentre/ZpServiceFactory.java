/*
 * Produces an AuthenticatedDispatcher from a SessionProvider through
 * HelpCentreServiceModule.provideUserAuthRepository; get resolves the session provider on every
 * call and passes it to provide, which throws NullPointerException on a null result.
 */
package app.dagger.helpcentre;

import app.auth.SessionProvider;
import app.checkout.di4.AuthenticatedDispatcher;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ZpServiceFactory implements Factory<AuthenticatedDispatcher> {
  private final Provider<SessionProvider> sessionProvider;

  public ZpServiceFactory(Provider<SessionProvider> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  @Override
  public AuthenticatedDispatcher get() {
    return provide(sessionProvider.get());
  }

  public static AuthenticatedDispatcher provide(SessionProvider sessionProvider) {
    return Preconditions.checkNotNullFromProvides(HelpCentreServiceModule.INSTANCE.provideUserAuthRepository(sessionProvider));
  }

  // Does the same as the constructor; it only stores the provider.
  public static ZpServiceFactory create(Provider<SessionProvider> sessionProvider) {
    return new ZpServiceFactory(sessionProvider);
  }
}

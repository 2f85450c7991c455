package app.dagger.helpcentre;

import app.auth.SessionProvider;
import app.checkout.di4.AuthenticatedDispatcher;

import mb0.a_2;

import na0.e_2;
import na0.h_2;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ZpServiceFactory implements e_2<AuthenticatedDispatcher> {
  private final a_2<SessionProvider> sessionProvider;

  public ZpServiceFactory(a_2<SessionProvider> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  // Resolves the SessionProvider on each call and builds an AuthenticatedDispatcher from it via
  // provideUserAuthRepository.
  @Override
  public AuthenticatedDispatcher get() {
    return provide(sessionProvider.get());
  }

  // Here provide() comes before create(). Member order has no effect.
  public static AuthenticatedDispatcher provide(SessionProvider sessionProvider) {
    return h_2.e(HelpCentreServiceModule.INSTANCE.provideUserAuthRepository(sessionProvider));
  }

  public static ZpServiceFactory create(a_2<SessionProvider> sessionProvider) {
    return new ZpServiceFactory(sessionProvider);
  }
}

package app.di.services;

import app.auth.SessionProvider;

import app.password.tracking.ResetPasswordTracker;

import auth.account.AccountRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds a ResetPasswordViewModel. Provider names do not match their types, so follow the types,
 * not the names.
 */
public final class ServiceFactory implements Factory<ResetPasswordViewModel> {
  private final Provider<AccountRepository> sessionProvider;

  private final Provider<ResetPasswordTracker> clientProvider;

  private final Provider<SessionProvider> storeProvider;

  public ServiceFactory(Provider<AccountRepository> sessionProvider,
      Provider<ResetPasswordTracker> clientProvider, Provider<SessionProvider> storeProvider) {
    this.sessionProvider = sessionProvider;
    this.clientProvider = clientProvider;
    this.storeProvider = storeProvider;
  }

  public static ServiceFactory create(Provider<AccountRepository> sessionProvider,
      Provider<ResetPasswordTracker> clientProvider, Provider<SessionProvider> storeProvider) {
    return new ServiceFactory(sessionProvider, clientProvider, storeProvider);
  }

  public static ResetPasswordViewModel newInstance(AccountRepository session,
      ResetPasswordTracker client, SessionProvider store) {
    return new ResetPasswordViewModel(session, client, store);
  }

  @Override
  public ResetPasswordViewModel get() {
    // Each get call resolves the repository, tracker and session provider again and builds a new
    // view model.
    return newInstance(sessionProvider.get(), clientProvider.get(), storeProvider.get());
  }
}

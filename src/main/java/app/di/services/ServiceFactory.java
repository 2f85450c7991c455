/*
 * Wires a password-reset view model from three dependencies: an account repository, a
 * reset-password tracker and a session provider. The generated graph calls create() with a
 * provider for each. get() resolves all three at call time and passes them positionally to
 * newInstance(), so every call builds a new view model. newInstance() can also be called directly
 * with values that are already resolved.
 */
package app.di.services;

import app.auth.SessionProvider;

import app.password.tracking.ResetPasswordTracker;

import auth.account.AccountRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds a ResetPasswordViewModel.
 */
public final class ServiceFactory implements Factory<ResetPasswordViewModel> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<ResetPasswordTracker> resetPasswordTrackerProvider;

  /**
   * This provider wraps the SessionProvider; get() unwraps it once per call.
   */
  private final Provider<SessionProvider> sessionProviderProvider;

  public ServiceFactory(Provider<AccountRepository> accountRepositoryProvider,
      Provider<ResetPasswordTracker> resetPasswordTrackerProvider, Provider<SessionProvider> sessionProviderProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.resetPasswordTrackerProvider = resetPasswordTrackerProvider;
    this.sessionProviderProvider = sessionProviderProvider;
  }

  public static ServiceFactory create(Provider<AccountRepository> accountRepositoryProvider,
      Provider<ResetPasswordTracker> resetPasswordTrackerProvider, Provider<SessionProvider> sessionProviderProvider) {
    return new ServiceFactory(accountRepositoryProvider, resetPasswordTrackerProvider, sessionProviderProvider);
  }

  public static ResetPasswordViewModel newInstance(AccountRepository accountRepository,
      ResetPasswordTracker resetPasswordTracker, SessionProvider sessionProvider) {
    // The argument order must match the ResetPasswordViewModel constructor: repository, then
    // tracker, then session provider.
    return new ResetPasswordViewModel(accountRepository, resetPasswordTracker, sessionProvider);
  }

  @Override
  public ResetPasswordViewModel get() {
    return newInstance(accountRepositoryProvider.get(), resetPasswordTrackerProvider.get(), sessionProviderProvider.get());
  }
}

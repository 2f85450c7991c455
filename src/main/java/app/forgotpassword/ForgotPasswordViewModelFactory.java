/*
 * Creates ForgotPasswordViewModel instances from providers of the account repository, the tracker
 * and the Smart Lock client. get() reads each provider once and hands the values to newInstance,
 * which calls the constructor directly. Code that already holds the dependencies can therefore
 * call newInstance and skip the providers.
 */
package app.forgotpassword;

import app.password.tracking.ForgotPasswordTracker;
import app.smartlock.SmartLockClient;
import auth.account.AccountRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for ForgotPasswordViewModel (written in the form Dagger generates: this build runs no annotation
 * processor). Each get() builds a new instance from the providers' current values.
 */
public final class ForgotPasswordViewModelFactory implements Factory<ForgotPasswordViewModel> {
  private final Provider<AccountRepository> accountRepositoryProvider;
  private final Provider<ForgotPasswordTracker> trackerProvider;
  private final Provider<SmartLockClient> smartLockProvider;

  /**
   * The constructor is public, so both new and create make the same factory.
   */
  public ForgotPasswordViewModelFactory(Provider<AccountRepository> accountRepositoryProvider, Provider<ForgotPasswordTracker> trackerProvider, Provider<SmartLockClient> smartLockProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.trackerProvider = trackerProvider;
    this.smartLockProvider = smartLockProvider;
  }

  @Override
  public ForgotPasswordViewModel get() {
    // No result is kept: each call makes a new view model, and a provider that throws stops the
    // call before construction.
    return newInstance(accountRepositoryProvider.get(), trackerProvider.get(), smartLockProvider.get());
  }

  public static ForgotPasswordViewModelFactory create(Provider<AccountRepository> accountRepositoryProvider, Provider<ForgotPasswordTracker> trackerProvider, Provider<SmartLockClient> smartLockProvider) {
    return new ForgotPasswordViewModelFactory(accountRepositoryProvider, trackerProvider, smartLockProvider);
  }

  public static ForgotPasswordViewModel newInstance(AccountRepository accountRepository, ForgotPasswordTracker tracker, SmartLockClient smartLock) {
    return new ForgotPasswordViewModel(accountRepository, tracker, smartLock);
  }
}

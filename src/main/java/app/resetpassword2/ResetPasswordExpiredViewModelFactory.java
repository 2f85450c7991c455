/*
 * Builds ResetPasswordExpiredViewModel from an account repository and a ResetPasswordTracker.
 * get() reads both providers in that order and hands the values to newInstance, which can also be
 * called directly with ready values. create() just wraps the two providers. If the tracker
 * provider is a ResetPasswordTrackerFactory, each view model gets its own new tracker.
 */
package app.resetpassword2;

import app.password.tracking.ResetPasswordTracker;
import auth.account.AccountRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for ResetPasswordExpiredViewModel (written in the form Dagger generates: this build runs no annotation
 * processor). Each get() builds a new instance from the providers' current values.
 */
public final class ResetPasswordExpiredViewModelFactory implements Factory<ResetPasswordExpiredViewModel> {
  private final Provider<AccountRepository> accountRepositoryProvider;
  private final Provider<ResetPasswordTracker> trackerProvider;

  public ResetPasswordExpiredViewModelFactory(Provider<AccountRepository> accountRepositoryProvider, Provider<ResetPasswordTracker> trackerProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public ResetPasswordExpiredViewModel get() {
    return newInstance(accountRepositoryProvider.get(), trackerProvider.get());
  }

  public static ResetPasswordExpiredViewModelFactory create(Provider<AccountRepository> accountRepositoryProvider, Provider<ResetPasswordTracker> trackerProvider) {
    return new ResetPasswordExpiredViewModelFactory(accountRepositoryProvider, trackerProvider);
  }

  /**
   * The arguments follow the constructor order: repository first, then tracker.
   */
  public static ResetPasswordExpiredViewModel newInstance(AccountRepository accountRepository, ResetPasswordTracker tracker) {
    return new ResetPasswordExpiredViewModel(accountRepository, tracker);
  }
}

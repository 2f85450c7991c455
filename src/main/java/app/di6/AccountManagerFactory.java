/*
 * Supplies an Android AccountManager by passing the Application from its provider to
 * AccountModule.INSTANCE.provideAccountManager each time get() is called.
 */
package app.di6;

import android.accounts.AccountManager;
import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountManagerFactory implements Factory<AccountManager> {
  private final Provider<Application> applicationProvider;

  public AccountManagerFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AccountManager get() {
    return provideAccountManager(applicationProvider.get());
  }

  public static AccountManagerFactory create(Provider<Application> applicationProvider) {
    return new AccountManagerFactory(applicationProvider);
  }

  /**
   * A null from the module is not returned; checkNotNullFromProvides turns it into a
   * NullPointerException.
   */
  public static AccountManager provideAccountManager(Application application) {
    return Preconditions.checkNotNullFromProvides(AccountModule.INSTANCE.provideAccountManager(application));
  }
}

package app.di6;

import android.accounts.AccountManager;
import android.app.Application;

import mb0.a_2;

import na0.e_2;
import na0.h_2;

/**
 * The AccountManager comes from the static AccountModule.instance, given only the Application.
 */
public final class AccountManagerFactory implements e_2<AccountManager> {
  private final a_2<Application> applicationProvider;

  public AccountManagerFactory(a_2<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AccountManager get() {
    return provideAccountManager(applicationProvider.get());
  }

  public static AccountManagerFactory create(a_2<Application> applicationProvider) {
    return new AccountManagerFactory(applicationProvider);
  }

  /**
   * Callers holding an Application can skip the factory and call this directly.
   */
  public static AccountManager provideAccountManager(Application application) {
    return h_2.e(AccountModule.instance.provideAccountManager(application));
  }
}

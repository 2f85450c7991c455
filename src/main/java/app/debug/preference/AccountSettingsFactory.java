/*
 * Creates an InvalidateTokenPreference from four inputs: a PreferenceFragmentCompat, the platform
 * AccountManager, an account type string and an AccountKeysProvider. get() asks each provider
 * once, in declaration order. newInstance passes the values straight to the constructor, so every
 * call returns a separate preference object.
 */
package app.debug.preference;

import android.accounts.AccountManager;

import androidx.preference.PreferenceFragmentCompat;

import app.account.AccountKeysProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AccountSettingsFactory implements Factory<InvalidateTokenPreference> {
  private final Provider<PreferenceFragmentCompat> fragmentProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<String> accountTypeProvider;

  /**
   * Named accountProvider, but it supplies the AccountKeysProvider that newInstance passes on as
   * session.
   */
  private final Provider<AccountKeysProvider> accountProvider;

  public AccountSettingsFactory(Provider<PreferenceFragmentCompat> fragmentProvider,
      Provider<AccountManager> accountManagerProvider, Provider<String> accountTypeProvider,
      Provider<AccountKeysProvider> accountProvider) {
    this.fragmentProvider = fragmentProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.accountTypeProvider = accountTypeProvider;
    this.accountProvider = accountProvider;
  }

  public static AccountSettingsFactory create(
      Provider<PreferenceFragmentCompat> fragmentProvider,
      Provider<AccountManager> accountManagerProvider, Provider<String> accountTypeProvider,
      Provider<AccountKeysProvider> accountProvider) {
    return new AccountSettingsFactory(fragmentProvider, accountManagerProvider, accountTypeProvider, accountProvider);
  }

  public static InvalidateTokenPreference newInstance(PreferenceFragmentCompat fragment,
      AccountManager accountManager, String accountType,
      AccountKeysProvider session) {
    // The account type String is taken as given; nothing checks it for null or emptiness before it
    // reaches the constructor.
    return new InvalidateTokenPreference(fragment, accountManager, accountType, session);
  }

  @Override
  public InvalidateTokenPreference get() {
    return newInstance(fragmentProvider.get(), accountManagerProvider.get(), accountTypeProvider.get(), accountProvider.get());
  }
}

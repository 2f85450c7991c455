package app.debug.preference;

import android.accounts.AccountManager;

import androidx.preference.PreferenceFragmentCompat;

import app.account.AccountKeysProvider;

import mb0.a_2;

import na0.e_2;

/**
 * Builds the invalidate-token debug preference from a fragment, the AccountManager, an account
 * type string and the account keys.
 */
public final class AccountSettingsFactory implements e_2<InvalidateTokenPreference> {
  private final a_2<PreferenceFragmentCompat> fragmentProvider;

  private final a_2<AccountManager> accountManagerProvider;

  /**
   * The account type is a plain String, so the compiler cannot catch a wrong String binding. Check
   * how this source is wired.
   */
  private final a_2<String> accountTypeProvider;

  private final a_2<AccountKeysProvider> accountProvider;

  public AccountSettingsFactory(a_2<PreferenceFragmentCompat> fragmentProvider,
      a_2<AccountManager> accountManagerProvider, a_2<String> accountTypeProvider,
      a_2<AccountKeysProvider> accountProvider) {
    this.fragmentProvider = fragmentProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.accountTypeProvider = accountTypeProvider;
    this.accountProvider = accountProvider;
  }

  public static AccountSettingsFactory create(
      a_2<PreferenceFragmentCompat> fragmentProvider,
      a_2<AccountManager> accountManagerProvider, a_2<String> accountTypeProvider,
      a_2<AccountKeysProvider> accountProvider) {
    return new AccountSettingsFactory(fragmentProvider, accountManagerProvider, accountTypeProvider, accountProvider);
  }

  public static InvalidateTokenPreference newInstance(PreferenceFragmentCompat fragment,
      AccountManager accountManager, String accountType,
      AccountKeysProvider session) {
    return new InvalidateTokenPreference(fragment, accountManager, accountType, session);
  }

  @Override
  public InvalidateTokenPreference get() {
    // The sources are resolved left to right, in the same order as the constructor's parameters.
    return newInstance(fragmentProvider.get(), accountManagerProvider.get(), accountTypeProvider.get(), accountProvider.get());
  }
}

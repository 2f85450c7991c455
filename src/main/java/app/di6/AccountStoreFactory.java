package app.di6;

import android.accounts.AccountManager;

import app.account.AccountKeysProvider;
import app.account.AccountStore;
import auth.jwt.JwtParser;
import app.crashlog.CrashReporter;
import app.prefs.AppPreferences;

import mb0.a_2;

import na0.e_2;
import na0.h_2;

/**
 * Builds the AccountStore through the static AccountModule.instance from six dependencies, all
 * resolved on every get().
 */
public final class AccountStoreFactory implements e_2<AccountStore> {
  private final a_2<AccountManager> accountManagerProvider;

  private final a_2<String> apiKeyProvider;

  private final a_2<AccountKeysProvider> accountProvider;

  private final a_2<JwtParser> tokenProvider;

  private final a_2<AppPreferences> preferencesProvider;

  private final a_2<CrashReporter> settingsProvider;

  public AccountStoreFactory(a_2<AccountManager> accountManagerProvider,
      a_2<String> apiKeyProvider, a_2<AccountKeysProvider> accountProvider,
      a_2<JwtParser> tokenProvider, a_2<AppPreferences> preferencesProvider,
      a_2<CrashReporter> settingsProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.apiKeyProvider = apiKeyProvider;
    this.accountProvider = accountProvider;
    this.tokenProvider = tokenProvider;
    this.preferencesProvider = preferencesProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public AccountStore get() {
    // Only one dependency is a String, so it cannot be swapped with another argument. However, any
    // String source type-checks for apiKeyProvider.
    return provideAccountStore(accountManagerProvider.get(), apiKeyProvider.get(), accountProvider.get(), tokenProvider.get(), preferencesProvider.get(), settingsProvider.get());
  }

  public static AccountStoreFactory create(a_2<AccountManager> accountManagerProvider,
      a_2<String> apiKeyProvider, a_2<AccountKeysProvider> accountProvider,
      a_2<JwtParser> tokenProvider, a_2<AppPreferences> preferencesProvider,
      a_2<CrashReporter> settingsProvider) {
    return new AccountStoreFactory(accountManagerProvider, apiKeyProvider, accountProvider, tokenProvider, preferencesProvider, settingsProvider);
  }

  /**
   * The String goes in as accountType. ApiKeyFactory in this package supplies a String from
   * provideAccountTypeName. Argument order matches the constructor and create().
   */
  public static AccountStore provideAccountStore(AccountManager androidAccount, String accountType,
      AccountKeysProvider accountKey, JwtParser keyProvider, AppPreferences preferences,
      CrashReporter settings) {
    return h_2.e(AccountModule.instance.provideAccountStore(androidAccount, accountType, accountKey, keyProvider, preferences, settings));
  }
}

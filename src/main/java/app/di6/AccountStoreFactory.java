package app.di6;

import android.accounts.AccountManager;

import app.account.AccountKeysProvider;
import app.account.AccountStore;
import auth.jwt.JwtParser;
import app.crashlog.CrashReporter;
import app.prefs.AppPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds the AccountStore through the static AccountModule.instance from six dependencies, all
 * resolved on every get().
 */
public final class AccountStoreFactory implements Factory<AccountStore> {
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<String> apiKeyProvider;

  private final Provider<AccountKeysProvider> accountProvider;

  private final Provider<JwtParser> tokenProvider;

  private final Provider<AppPreferences> preferencesProvider;

  private final Provider<CrashReporter> settingsProvider;

  public AccountStoreFactory(Provider<AccountManager> accountManagerProvider,
      Provider<String> apiKeyProvider, Provider<AccountKeysProvider> accountProvider,
      Provider<JwtParser> tokenProvider, Provider<AppPreferences> preferencesProvider,
      Provider<CrashReporter> settingsProvider) {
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

  public static AccountStoreFactory create(Provider<AccountManager> accountManagerProvider,
      Provider<String> apiKeyProvider, Provider<AccountKeysProvider> accountProvider,
      Provider<JwtParser> tokenProvider, Provider<AppPreferences> preferencesProvider,
      Provider<CrashReporter> settingsProvider) {
    return new AccountStoreFactory(accountManagerProvider, apiKeyProvider, accountProvider, tokenProvider, preferencesProvider, settingsProvider);
  }

  /**
   * The String goes in as accountType. ApiKeyFactory in this package supplies a String from
   * provideAccountTypeName. Argument order matches the constructor and create().
   */
  public static AccountStore provideAccountStore(AccountManager androidAccount, String accountType,
      AccountKeysProvider accountKey, JwtParser keyProvider, AppPreferences preferences,
      CrashReporter settings) {
    return Preconditions.checkNotNullFromProvides(AccountModule.INSTANCE.provideAccountStore(androidAccount, accountType, accountKey, keyProvider, preferences, settings));
  }
}

/*
 * Builds an AccountStore from six dependencies and passes them to
 * AccountModule.INSTANCE.provideAccountStore. Each dependency is held as a Provider and resolved
 * only when get() runs, so creating the factory touches none of them. The String held in
 * apiKeyProvider reaches the module as its accountType argument.
 */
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

public final class AccountStoreFactory implements Factory<AccountStore> {
  private final Provider<AccountManager> accountManagerProvider;

  /**
   * This is the only String-typed dependency, so the compiler cannot tell if it is wired to the
   * wrong String source. Its value is passed on as accountType.
   */
  private final Provider<String> apiKeyProvider;

  private final Provider<AccountKeysProvider> accountProvider;

  private final Provider<JwtParser> jwtParserProvider;

  private final Provider<AppPreferences> preferencesProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  public AccountStoreFactory(Provider<AccountManager> accountManagerProvider,
      Provider<String> apiKeyProvider, Provider<AccountKeysProvider> accountProvider,
      Provider<JwtParser> jwtParserProvider, Provider<AppPreferences> preferencesProvider,
      Provider<CrashReporter> crashReporterProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.apiKeyProvider = apiKeyProvider;
    this.accountProvider = accountProvider;
    this.jwtParserProvider = jwtParserProvider;
    this.preferencesProvider = preferencesProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  @Override
  public AccountStore get() {
    // Providers are resolved left to right in parameter order. If one get() throws, the later
    // providers are never called and no store is built.
    return provideAccountStore(accountManagerProvider.get(), apiKeyProvider.get(), accountProvider.get(), jwtParserProvider.get(), preferencesProvider.get(), crashReporterProvider.get());
  }

  public static AccountStoreFactory create(Provider<AccountManager> accountManagerProvider,
      Provider<String> apiKeyProvider, Provider<AccountKeysProvider> accountProvider,
      Provider<JwtParser> jwtParserProvider, Provider<AppPreferences> preferencesProvider,
      Provider<CrashReporter> crashReporterProvider) {
    return new AccountStoreFactory(accountManagerProvider, apiKeyProvider, accountProvider, jwtParserProvider, preferencesProvider, crashReporterProvider);
  }

  /**
   * Parameter order must match the module call exactly. A null result throws NullPointerException
   * instead of being returned.
   */
  public static AccountStore provideAccountStore(AccountManager androidAccount, String accountType,
      AccountKeysProvider accountKey, JwtParser jwtParser, AppPreferences preferences,
      CrashReporter crashReporter) {
    return Preconditions.checkNotNullFromProvides(AccountModule.INSTANCE.provideAccountStore(androidAccount, accountType, accountKey, jwtParser, preferences, crashReporter));
  }
}

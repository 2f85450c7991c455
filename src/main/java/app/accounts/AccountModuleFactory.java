/*
 * Supplies a ResetTokenParser to Dagger from a single CrashReporter dependency; get() resolves
 * that dependency and routes it through the static provideAccountService, so callers that already
 * hold a reporter can skip the provider.
 */
package app.accounts;

import app.crashlog.CrashReporter;

import app.password.reset.ResetTokenParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountModuleFactory implements Factory<ResetTokenParser> {

  private final Provider<CrashReporter> crashReporterProvider;

  public AccountModuleFactory(Provider<CrashReporter> crashReporterProvider) {
    this.crashReporterProvider = crashReporterProvider;
  }

  /**
   * Delegates to LoggingModule with the crash reporter and passes the result through Preconditions.checkNotNullFromProvides.
   */
  public static ResetTokenParser provideAccountService(CrashReporter crashReporter) {
    return Preconditions.checkNotNullFromProvides(LoggingModule.INSTANCE.provideLoggingDelegate(crashReporter));
  }

  @Override
  public ResetTokenParser get() {
    // The reporter is fetched at request time, not when the factory is built.
    return provideAccountService(crashReporterProvider.get());
  }

}

package app.accounts;

import app.crashlog.CrashReporter;

import app.password.reset.ResetTokenParser;

import na0.e_2;
import na0.h_2;

public final class AccountModuleFactory implements e_2<ResetTokenParser> {

  /**
   * Delegates to LoggingModule with the crash reporter and passes the result through h_2.e.
   */
  public static ResetTokenParser provideAccountService(CrashReporter crashReporter) {
    return h_2.e(LoggingModule.INSTANCE.provideLoggingDelegate(crashReporter));
  }

}

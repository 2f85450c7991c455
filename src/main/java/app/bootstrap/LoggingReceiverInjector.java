/*
 * Sets the CrashReporter that LoggingReceiver.onReceive writes to, directly into its
 * package-visible field.
 */
package app.bootstrap;

import app.crashlog.CrashReporter;

public final class LoggingReceiverInjector {
  public static void injectLogger(LoggingReceiver instance, CrashReporter logger) {
    instance.logger = logger;
  }
}

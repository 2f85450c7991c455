/*
 * Static setters that write an app configuration, a crash reporter and a form launcher into their
 * fields on a LorroviaFeedbackActivity. Each assigns directly, checks nothing and overwrites any
 * earlier value, and the class holds no state.
 */
package app.lorrovia.inject;

import app.config.AppConfiguration;

import com.renvalio.feedback.LorroviaFeedbackActivity;

import app.crashlog.CrashReporter;
import app.forms.FormLauncher;

public final class LorroviaFeedbackInjector {
  public static void injectAppConfiguration(
      final LorroviaFeedbackActivity instance,
      final AppConfiguration appConfiguration
  ) {
    instance.appConfiguration = appConfiguration;
  }

  public static void injectCrashLogger(
      final LorroviaFeedbackActivity instance,
      final CrashReporter crashLogger
  ) {
    instance.crashLogger = crashLogger;
  }

  public static void injectLorroviaDirector(
      final LorroviaFeedbackActivity instance,
      final FormLauncher lorroviaDirector
  ) {
    instance.lorroviaDirector = lorroviaDirector;
  }
}

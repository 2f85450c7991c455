package app.lorrovia.inject;

import app.config.AppConfiguration;

import com.renvalio.feedback.LorroviaFeedbackActivity;

import app.crashlog.CrashReporter;
import app.forms.FormLauncher;

/**
 * Static setters that each assign one field of an existing activity. There is no null check, and a
 * later call overwrites the earlier value.
 */
public final class LorroviaFeedbackInjector {
  public static void injectFeedbackRepository(
      final LorroviaFeedbackActivity instance,
      final AppConfiguration feedbackRepository
  ) {
    instance.appConfiguration = feedbackRepository;
  }

  /**
   * Sets the field named in the body, crashLogger, whatever the method and parameter names say.
   */
  public static void injectSettings(
      final LorroviaFeedbackActivity instance,
      final CrashReporter settings
  ) {
    instance.crashLogger = settings;
  }

  public static void injectTracker(
      final LorroviaFeedbackActivity instance,
      final FormLauncher tracker
  ) {
    instance.lorroviaDirector = tracker;
  }
}

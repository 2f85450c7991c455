/*
 * Fills four dependencies of a LivechatActivity: crash reporter, event consumer, chat launcher and
 * view-model factory. No value is checked for null. Calling a method again overwrites the earlier
 * value. Each method touches only its own field, so the calls may come in any order.
 */
package app.livechat;

import app.analytics4.EventConsumer;
import app.crashlog.CrashReporter;
import app.helpcentre.chat.HelpCentreChatLauncher;
import com.renvalio.help.livechat.LivechatActivity;

/**
 * Each method sets one activity field directly.
 */
public final class LivechatInjector {
  public static void injectCrashLogger(LivechatActivity instance, CrashReporter crashLogger) {
    instance.crashLogger = crashLogger;
  }

  public static void injectEventLogger(LivechatActivity instance, EventConsumer eventLogger) {
    instance.eventLogger = eventLogger;
  }

  public static void injectHelpCentreChatLauncher(LivechatActivity instance,
      HelpCentreChatLauncher helpCentreChatLauncher) {
    instance.helpCentreChatLauncher = helpCentreChatLauncher;
  }

  public static void injectViewModelFactory(LivechatActivity instance,
      LiveChatViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

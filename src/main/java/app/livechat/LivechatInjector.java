package app.livechat;

import app.analytics4.EventConsumer;
import app.crashlog.CrashReporter;
import app.helpcentre.chat.HelpCentreChatLauncher;
import com.renvalio.help.livechat.LivechatActivity;

/**
 * Each method sets one activity field directly. The field names differ from the parameter names:
 * injectPresenter sets eventLogger and injectAnalytics sets viewModelFactory.
 */
public final class LivechatInjector {
  public static void injectEventSink(LivechatActivity instance, CrashReporter eventSink) {
    instance.crashLogger = eventSink;
  }

  public static void injectPresenter(LivechatActivity instance, EventConsumer presenter) {
    instance.eventLogger = presenter;
  }

  public static void injectDispatcher(LivechatActivity instance,
      HelpCentreChatLauncher dispatcher) {
    instance.livechatChatConfig = dispatcher;
  }

  public static void injectAnalytics(LivechatActivity instance,
      LiveChatViewModelFactory analytics) {
    instance.viewModelFactory = analytics;
  }
}
